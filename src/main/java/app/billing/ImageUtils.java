/*
 * Camera capture and image loading helpers. dispatchTakePictureIntent creates a timestamped JPEG
 * temp file in the app's external pictures directory, records its path in photoPath and asks a
 * camera app to write the picture into it; createImageFile performs only the file creation.
 * decodeScaledBitmap resolves a URI string to a path with getPathFromUri, decodes a down-sampled
 * bitmap, draws it onto a canvas of the target size and applies the EXIF rotation. saveBitmap
 * writes a bitmap out as JPEG. photoPath is static and is overwritten each time a file is created.
 */
package app.billing;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.lannero.workout.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class ImageUtils {
	public static String photoPath;

	public static final File createImageFile(Context context) {
		try {
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
			Intrinsics.checkNotNullExpressionValue(timeStamp, "SimpleDateFormat(\"yyyyMM\u2026Default()).format(Date())");
			File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			File imageFile = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", externalFilesDir);
			String absolutePath = imageFile.getAbsolutePath();
			Intrinsics.checkNotNullExpressionValue(absolutePath, "absolutePath");
			ImageUtils.photoPath = absolutePath;
			Intrinsics.checkNotNullExpressionValue(imageFile, "File.createTempFile(\n   \u2026 = absolutePath\n        }");
			return imageFile;
		} catch (Throwable throwable) {
			// Any failure, such as an IOException from createTempFile, reaches the caller
			// unwrapped even though the method declares no checked exception.
			throw rethrow(throwable);
		}
	}

	/**
	 * Decodes the image to fit inside maxWidth x maxHeight with its aspect kept, then rotates it
	 * by its EXIF orientation. Returns null when the image can't be decoded or its EXIF data can't
	 * be read.
	 */
	public static final Bitmap decodeScaledBitmap(Context context, String imagePath, float maxHeight, float maxWidth) {
		String pathFromUri = getPathFromUri(context, imagePath);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This first pass decodes only the header, filling outWidth and outHeight without
		// allocating pixels.
		BitmapFactory.decodeFile(pathFromUri, options);
		int actualHeight = options.outHeight;
		int actualWidth = options.outWidth;
		float imageRatio = (float) actualWidth / actualHeight;
		float maxRatio = maxWidth / maxHeight;
		float imageHeight = (float) actualHeight;
		int scaledHeight = actualHeight;
		int scaledWidth = actualWidth;
		// The target keeps the image's aspect ratio. For a 4000 × 3000 image with a 1000 × 1000
		// limit, imageRatio 1.33 exceeds maxRatio 1, so the height becomes 1000 / 4000 × 3000 =
		// 750 and the width 1000. A relatively taller image fills maxHeight instead, an equal
		// ratio takes both maxima, and an image already within both limits keeps its size.
		if (imageHeight > maxHeight || ((float) actualWidth) > maxWidth) {
			if (imageRatio < maxRatio) {
				scaledWidth = (int) (maxHeight / imageHeight * actualWidth);
				scaledHeight = (int) maxHeight;
			} else {
				scaledHeight = (int) (imageRatio > maxRatio ? maxWidth / actualWidth * imageHeight : maxHeight);
				scaledWidth = (int) maxWidth;
			}
		}
		int sampleSize = 1;
		// Takes the smaller of the two rounded per-axis ratios; in the 4000 × 3000 example both
		// are 4.
		if (actualHeight > scaledHeight || actualWidth > scaledWidth) {
			sampleSize = MathKt.roundToInt(imageHeight / scaledHeight);
			int widthSampleSize = MathKt.roundToInt((float) actualWidth / scaledWidth);
			if (sampleSize >= widthSampleSize) {
				sampleSize = widthSampleSize;
			}
		}
		float totalPixels = actualWidth * actualHeight;
		float totalRequiredPixelsCap = scaledWidth * scaledHeight * 2;
		// Raises the sample size until the decoded pixel count is at most twice the target's. In
		// the example, 12,000,000 / 16 = 750,000 already fits under 1,500,000, so inSampleSize
		// stays 4.
		while (totalPixels / (sampleSize * sampleSize) > totalRequiredPixelsCap) {
			sampleSize++;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[16384];
		Bitmap bitmap = null;
		// An OutOfMemoryError during the full decode is printed and becomes a null return.
		try {
			bitmap = BitmapFactory.decodeFile(pathFromUri, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			return null;
		}
		Bitmap scaledBitmap = null;
		try {
			scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e2) {
			e2.printStackTrace();
		}
		float scaleX = ((float) scaledWidth) / ((float) options.outWidth);
		float scaleY = ((float) scaledHeight) / ((float) options.outHeight);
		float middleX = ((float) scaledWidth) / 2.0f;
		float middleY = ((float) scaledHeight) / 2.0f;
		Matrix matrix = new Matrix();
		// Scaling about the canvas centre and drawing the bitmap centred on that point stretches
		// the decoded bitmap to fill the target size.
		matrix.setScale(scaleX, scaleY, middleX, middleY);
		Intrinsics.checkNotNull(scaledBitmap);
		Canvas canvas = new Canvas(scaledBitmap);
		canvas.setMatrix(matrix);
		Intrinsics.checkNotNullExpressionValue(bitmap, "bmp");
		// FILTER_BITMAP_FLAG gives bilinear filtering while scaling.
		canvas.drawBitmap(bitmap, middleX - ((float) (bitmap.getWidth() / 2)), middleY - ((float) (bitmap.getHeight() / 2)), new Paint(Paint.FILTER_BITMAP_FLAG));
		try {
			Intrinsics.checkNotNull(pathFromUri);
			// Orientations other than the three rotations below, including ORIENTATION_UNDEFINED
			// when the tag is absent, leave the image unrotated.
			int orientation = new ExifInterface(pathFromUri).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			Matrix rotationMatrix = new Matrix();
			if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				rotationMatrix.postRotate(180.0f);
			} else if (orientation != ExifInterface.ORIENTATION_ROTATE_90) {
				if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
					rotationMatrix.postRotate(270.0f);
				}
			} else {
				rotationMatrix.postRotate(90.0f);
			}
			// Applies the rotation with filtering. For 90 and 270 degrees, the result's width and
			// height are swapped relative to the target.
			return Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), rotationMatrix, true);
		} catch (IOException e3) {
			e3.printStackTrace();
			return null;
		}
	}

	public static final void dispatchTakePictureIntent(MainActivity mainActivity) {
		File photoFile;
		Intrinsics.checkNotNullParameter(mainActivity, "activity");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Nothing happens when no activity can handle the capture intent or when the temp file
		// can't be created.
		if (intent.resolveActivity(mainActivity.getPackageManager()) != null) {
			try {
				String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
				Intrinsics.checkNotNullExpressionValue(timeStamp, "SimpleDateFormat(\"yyyyMM\u2026Default()).format(Date())");
				File externalFilesDir = mainActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
				File imageFile = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", externalFilesDir);
				String absolutePath = imageFile.getAbsolutePath();
				Intrinsics.checkNotNullExpressionValue(absolutePath, "absolutePath");
				ImageUtils.photoPath = absolutePath;
				Intrinsics.checkNotNullExpressionValue(imageFile, "File.createTempFile(\n   \u2026 = absolutePath\n        }");
				photoFile = imageFile;
			} catch (IOException unused) {
				photoFile = null;
			}
			if (photoFile != null) {
				// The camera app writes through a FileProvider content URI for the new file, and
				// the result comes back to the activity under request code 1.
				Uri uri = FileProvider.getUriForFile(mainActivity, "abexercises.absworkout.sixpack.abs.fileprovider", photoFile);
				Intrinsics.checkNotNullExpressionValue(uri, "FileProvider.getUriForFi\u2026 it\n                    )");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				// On API 21 the URI grant travels in ClipData, with read plus write URI permission.
				if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
					intent.setClipData(ClipData.newRawUri("", uri));
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				}
				mainActivity.startActivityForResult(intent, 1);
			}
		}
	}

	public static final String getPathFromUri(Context context, String uri) {
		Intrinsics.checkNotNullParameter(context, "context");
		Uri contentUri = Uri.parse(uri);
		// Content URIs resolve to the _data column of the first row. When the resolver returns no
		// cursor, the URI's own path is used, and the cursor is closed in finally even if reading
		// fails.
		Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
		if (cursor == null) {
			Intrinsics.checkNotNullExpressionValue(contentUri, "contentUri");
			return contentUri.getPath();
		}
		try {
			cursor.moveToFirst();
			return cursor.getString(cursor.getColumnIndex("_data"));
		} finally {
			cursor.close();
		}
	}

	public static final void saveBitmap(File file, Bitmap bitmap) {
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			// Writes JPEG at quality 80. Any exception is printed and swallowed, so the caller
			// gets no signal of failure.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Erasure makes this cast unchecked, so the original throwable is thrown as it is. The
		// RuntimeException return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}
}
