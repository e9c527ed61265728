package app.viewmodel;

import android.app.Application;
import android.os.Environment;

import app.billing.AppPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

public class PicturesViewModel extends h.p.a {

  public h.p.q<List<String>> pictures;
  public String pictureUri = "";
  public String picturesDir;
  public AppPreferences preferences;

  public PicturesViewModel(final Application application) {
    super(application);
    preferences = AppPreferences.getInstance(application.getApplicationContext());
    pictures = new h.p.q<>();
    List<String> pictureList = new ArrayList<>();
    try {
      // The list is stored as a JSON array string. The "" default makes JSONArray throw
      // JSONException on first run, which leaves the list empty.
      final JSONArray json = new JSONArray(preferences.defaultPrefs.getString("pictures", ""));
      for (int i = 0; i < json.length(); i++) {
        pictureList.add(json.getString(i));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    pictures.i(pictureList);
    // getExternalFilesDir returns null when shared storage is unavailable. requireNonNull then
    // makes the constructor throw NullPointerException.
    File externalFilesDir = c_4.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    Objects.requireNonNull(externalFilesDir);
    // The trailing slash lets names be appended directly, for example "<dir>/" + "a.jpg".
    picturesDir = externalFilesDir.toString() + "/";
  }

  public void addPicture(String picture) {
    // The list from the constructor is mutated in place and then set again so observers are
    // notified.
    List<String> picturesList = pictures.d();
    picturesList.add(picturesDir + picture);
    pictures.i(picturesList);
    // Full paths are saved, not bare names.
    savePictures(pictures.d());
  }

  public void savePictures(Collection<String> pictures) {
    final JSONArray pictureArray = new JSONArray(pictures);
    preferences.defaultPrefs.edit().putString("pictures", pictureArray.toString()).apply();
  }
}
