package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the Baidu Map SDK's BaiduMap: no map, location layer or zoom is drawn. Each marker
 * and the info window become an ImageView child of the MapView; clicking one reaches the marker
 * click listener or the info window's listener.
 */
public class BaiduMap {
    private final MapView mapView;
    private OnMarkerClickListener onMarkerClickListener;
    private View infoWindowView;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    public Marker addOverlay(MarkerOptions options) {
        final Marker marker = new Marker(options.position, options.zIndex);
        View view = imageOf(options.icon);
        view.setTag(marker);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMarkerClickListener != null) {
                    onMarkerClickListener.onMarkerClick(marker);
                }
            }
        });
        mapView.addView(view);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /**
     * Replaces the info window shown before, if any.
     */
    public void showInfoWindow(final InfoWindow infoWindow) {
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
        }
        infoWindowView = imageOf(infoWindow.bitmapDescriptor);
        infoWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindow.listener != null) {
                    infoWindow.listener.onInfoWindowClick();
                }
            }
        });
        mapView.addView(infoWindowView);
    }

    private View imageOf(BitmapDescriptor descriptor) {
        ImageView view = new ImageView(mapView.getContext());
        if (descriptor != null) {
            view.setImageBitmap(descriptor.getBitmap());
        }
        return view;
    }
}
