package com.RenraTo.BahubaliTheBeginning.tasks;

import android.content.Context;

import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Fetches one actor's or singer's detail (GetActorDetailByActorName / GetSingerDetailBySingerName)
 * and stores the birth day, month and profile text in the birthday table, which the daily alarm
 * reads. A failed reply, or the end marker "[]\n" for an unknown name, stores nothing.
 */
public class ProfileDetailTask extends ServiceTask {

    private Context context;
    private String name, type;

    /** type is "Actor" or "Singer". */
    public ProfileDetailTask(Context context, String name, String type) {
        this.context = context;
        this.name = name;
        this.type = type;
    }

    @Override
    protected String buildUrl() throws IOException {
        return type.equals("Actor") ? AppConstants.actorDetailUrl + ServiceRequest.query("ActorName", name)
                : AppConstants.singerDetailUrl + ServiceRequest.query("SingerName", name);
    }

    @Override
    protected void onResult(String response) {
        try {
            JSONObject detail = new JSONArray(response).getJSONObject(0);
            // the birth date comes as MM/dd/yyyy
            String[] birthDate = detail.getString("BirthDate").split("/");
            new DatabaseHelper(context).insertBirthday(name, birthDate[1], birthDate[0], detail.optString("ProfileDetail"), type);
        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onError(String error) {
        // nothing is stored; the screen goes on without the detail
    }
}
