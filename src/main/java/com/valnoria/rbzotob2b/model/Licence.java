package com.valnoria.rbzotob2b.model;

import com.valnoria.rbzotob2b.helper.HelperFunctions;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class Licence {
    public boolean Status;
    public String Message;

    /** The licence service's answer for the device; a refusal when the service cannot be reached. */
    public static Licence Check(String deviceId) {
        Licence licence = new Licence();
        try {
            JSONObject json = HelperFunctions.request("api/licence", "deviceId", deviceId);
            licence.Status = json.getBoolean("Status");
            licence.Message = json.getString("Message");
        } catch (IOException | JSONException e) {
            licence.Message = e.toString();
        }
        return licence;
    }
}
