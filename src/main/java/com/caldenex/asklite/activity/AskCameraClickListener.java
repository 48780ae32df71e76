/*
 * Starts the camera for the ask screen. It closes the photo picker, then, if external storage is
 * mounted, creates imageDir when needed, prepares cameraFile there and launches an image-capture
 * intent with request code 1010; otherwise it shows a short toast.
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

final class AskCameraClickListener
    implements android.view.View.OnClickListener
{
    final AskQuestionActivity activity;
    
    AskCameraClickListener(AskQuestionActivity askquestionactivity)
    {
        activity = askquestionactivity;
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
            // Naming the file after the package name makes every capture target the same path,
            // which cameraFile keeps on the activity.
            activity.cameraFile = new File(activity.imageDir, activity.getPackageName());
            try
            {
                activity.cameraFile.createNewFile();
                // If createNewFile throws, EXTRA_OUTPUT is left unset, but the intent below is
                // still started.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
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
