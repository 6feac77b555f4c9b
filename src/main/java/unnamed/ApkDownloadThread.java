/*
 * Downloads an APK over HTTP on a background thread into a fixed file in external storage,
 * reporting back to the update dialog through its Handler. Each chunk read sends a what=1 message
 * carrying the bytes so far and the total length, completion sends what=2, and a protocol or I/O
 * failure sends what=3. UpdateDialogHandler maps these codes to progress, install and a failure
 * toast. Streams are closed again in the finally block whatever the outcome.
 */
package unnamed;

import android.os.Environment;
import android.os.Message;

import com.sydanor.yundaona.customer.client.ui.dialog.UpdateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 注释:更新Dialog的apk下载线程
 */
public class ApkDownloadThread extends Thread {

    /**
     * Dialog whose Handler, fetched through UpdateDialog.getHandler, receives every progress and
     * result message.
     */
    final UpdateDialog dialog;
    final String url;

    public ApkDownloadThread(UpdateDialog dialog, String url) {
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(url);
        HttpResponse response;
        InputStream inputStream = null;
        FileOutputStream fos = null;// 以流的形式读取内容
        try {
            response = client.execute(get);
            HttpEntity entity = response.getEntity();
            // getContentLength returns a negative value when the server sends no length, which
            // turns off the progress messages below.
            long length = entity.getContentLength();
            inputStream = entity.getContent();
            if (inputStream != null) {
                // Each run overwrites any earlier download at the same path.
                File file = new File(Environment.getExternalStorageDirectory(), "yundaona_dz_client.apk");
                fos = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int ch = -1;
                long count = 0;
                while ((ch = inputStream.read(buf)) != -1) {
                    fos.write(buf, 0, ch);
                    count += ch;
                    // Progress is posted only when the total is known, so the handler never
                    // divides by a missing length. Example: a 3000-byte body read in 1024-byte
                    // chunks posts 1024/3000, 2048/3000, then 3000/3000.
                    if (length > 0) {
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = (int) count;
                        message.arg2 = (int) length;
                        UpdateDialog.getHandler(dialog).sendMessage(message);
                    }
                }
            }
            fos.flush();
            if (fos != null) {
                fos.close();
            }
            // Sent after the file is closed, so the install step sees the complete file.
            Message message = new Message();
            message.what = 2;
            UpdateDialog.getHandler(dialog).sendMessage(message);

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 3;
            UpdateDialog.getHandler(dialog).sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 3;
            UpdateDialog.getHandler(dialog).sendMessage(message);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
