// Stand-in for PhotoPicker (me.iwf.photopicker): only the preview request code the callers test.
package me.iwf.photopicker;

public class PhotoPreview {

    public static final int REQUEST_CODE = 666;
}
