/*
 * Keeps the saved picture paths as LiveData. The list is loaded from the "pictures" preference,
 * stored as a JSON array, and is rewritten there in full on every addition. New names are joined
 * to the app's external pictures directory first.
 */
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
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.AndroidViewModel;

public class PicturesViewModel extends AndroidViewModel {

  public MutableLiveData<List<String>> pictures;
  public String pictureUri = "";
  public String picturesDir;
  public AppPreferences preferences;

  public PicturesViewModel(final Application application) {
    super(application);
    preferences = AppPreferences.getInstance(application.getApplicationContext());
    pictures = new MutableLiveData<>();
    List<String> pictureList = new ArrayList<>();
    try {
      final JSONArray json = new JSONArray(preferences.defaultPrefs.getString("pictures", ""));
      for (int i = 0; i < json.length(); i++) {
        pictureList.add(json.getString(i));
      }
    } catch (JSONException e) {
      // Missing or unparsable stored text lands here; pictureList keeps only what was read before
      // the failure.
      e.printStackTrace();
    }
    pictures.setValue(pictureList);
    File externalFilesDir = getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    // getExternalFilesDir returns null when shared storage is unavailable; this throws then
    // instead of building a "null/" prefix.
    Objects.requireNonNull(externalFilesDir);
    picturesDir = externalFilesDir + "/";
  }

  public void addPicture(String picture) {
    List<String> picturesList = pictures.getValue();
    picturesList.add(picturesDir + picture);
    // Setting the same, now mutated list again notifies observers; the full list is then
    // persisted.
    pictures.setValue(picturesList);
    savePictures(pictures.getValue());
  }

  public void savePictures(Collection<String> pictures) {
    preferences.defaultPrefs.edit().putString("pictures", new JSONArray(pictures).toString()).apply();
  }
}
