package com.welvelio.adsplugin.download.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welvelio.adsplugin.download.model.AdItem;

import org.json.JSONObject;

/**
 * Keeps one JSON record per download in private SharedPreferences, keyed by the item id.
 */
public final class DownloadStore {
    private Context context;
    private String prefsName = "adsplugin_downloader";

    public DownloadStore(Context context) {
        this.context = context;
    }

    /**
     * Null items are ignored. A record with the same id is overwritten. commit() writes
     * synchronously, and any exception is dropped, so a failed save keeps the old record.
     */
    public final synchronized void save(AdItem item) {
        if (item == null) {
            return;
        }
        SharedPreferences prefs =
                context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", item.getId());
            jsonObject.put("download_url", item.getDownloadUrl());
            jsonObject.put("file_path", item.getFilePath());
            jsonObject.put("size", item.getSize());
            jsonObject.put("download_location", item.getDownloadLocation());
            jsonObject.put("download_status", item.getDownloadStatus());
            // The id is also the key, so load and remove must be given the same id string.
            editor.putString(item.getId(), jsonObject.toString());
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Synchronized with save, so a removal cannot interleave with a write.
     */
    public final synchronized void remove(String hashcode) {
        SharedPreferences prefs =
                context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(hashcode);
        editor.commit();
    }

    /**
     * Returns null when there is no record, the stored string is empty, or a field is missing or
     * malformed. Not synchronized.
     */
    public final AdItem load(String id) {
        try {
            SharedPreferences prefs =
                    context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            String json = prefs.getString(id, "");
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                AdItem item = new AdItem();
                item.setId(jsonObject.getString("id"));
                item.setDownloadUrl(jsonObject.getString("download_url"));
                item.setFilePath(jsonObject.getString("file_path"));
                item.setSize(jsonObject.getLong("size"));
                item.setDownloadLocation(jsonObject.getLong("download_location"));
                item.setDownloadStatus(jsonObject.getInt("download_status"));
                return item;
            }
        } catch (Exception e) {
        }
        return null;
    }
}
