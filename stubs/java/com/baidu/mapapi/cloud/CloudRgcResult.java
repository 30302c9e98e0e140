package com.baidu.mapapi.cloud;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Map SDK's CloudRgcResult (cloud reverse geocoding): "formatted_address",
 * "location" {lat, lng}, "address_component" and the stored places of "customPois".
 */
public class CloudRgcResult extends BaseSearchResult {
    public String formattedAddress;
    public LatLng location;
    public AddressComponents addressComponents;
    public List<CloudPoiInfo> customPois = new ArrayList<CloudPoiInfo>();

    public static class AddressComponents {
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    @Override
    public void parseFromJSON(JSONObject json) throws JSONException {
        super.parseFromJSON(json);
        formattedAddress = json.optString("formatted_address");
        JSONObject point = json.optJSONObject("location");
        if (point != null) {
            location = new LatLng(point.getDouble("lat"), point.getDouble("lng"));
        }
        JSONObject component = json.optJSONObject("address_component");
        if (component != null) {
            addressComponents = new AddressComponents();
            addressComponents.province = component.optString("province");
            addressComponents.city = component.optString("city");
            addressComponents.district = component.optString("district");
            addressComponents.street = component.optString("street");
            addressComponents.streetNumber = component.optString("street_number");
        }
        JSONArray pois = json.optJSONArray("customPois");
        for (int i = 0; pois != null && i < pois.length(); i++) {
            CloudPoiInfo poi = new CloudPoiInfo();
            poi.parseFromJSON(pois.getJSONObject(i));
            customPois.add(poi);
        }
    }
}
