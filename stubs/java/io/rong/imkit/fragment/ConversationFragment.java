package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.rong.imkit.RongIM;

/**
 * Stand-in for RongCloud IMKit's ConversationFragment: shows no messages (no chat service). Like
 * IMKit it looks up the user info of the activity's data URI parameter "targetId", which asks the
 * user info provider when it is not cached.
 */
public class ConversationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        String targetId = uri == null ? null : uri.getQueryParameter("targetId");
        if (targetId != null) {
            RongIM.getInstance().getUserInfo(targetId);
        }
        return new FrameLayout(inflater.getContext());
    }
}
