/*
 * Starts the camera for the follow-up screen. It closes the photo picker, then, if external
 * storage is mounted, prepares a target file in imageDir and launches an image-capture intent with
 * request code 1010; otherwise it shows a short toast.
 */
package com.caldenex.asklite.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

final class AppendCameraClickListener
    implements android.view.View.OnClickListener
{
    final AskAppendActivity activity;
    
    AppendCameraClickListener(AskAppendActivity askappendactivity)
    {
        activity = askappendactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.photoPickerDialog.dismiss();
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            if(!activity.imageDir.exists())
                activity.imageDir.mkdirs();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file is named after the package name, so each capture reuses the same path in
            // imageDir, and mPhotoFile keeps that path on the activity.
            activity.mPhotoFile = new File(activity.imageDir, activity.getPackageName());
            try
            {
                activity.mPhotoFile.createNewFile();
                // If createNewFile throws, EXTRA_OUTPUT is not set, yet the intent is still
                // started below.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.mPhotoFile));
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
            activity.startActivityForResult(intent, 1010);
        } else
        {
            Toast.makeText(activity, activity.getString(2131165262), Toast.LENGTH_SHORT).show();
        }
    }
}
