package com.app.social.utils.download;

import rx.Observable;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileFromWebDownloader {

    /**
     * Emits whole percentages through emitter.onNext as bytes arrive, but only when the value changes.
     * For example, 512 of 2048 bytes gives 25.
     */
    public static Observable<Integer> downloadAsync(String path, String url) {
        return Observable.create((emitter -> {
            try {
                // -1 is never produced by the percent formula for a positive length, so the first
                // read always emits.
                Integer oldValue = -1;
                URL urlWeb = new URL(url);
                URLConnection conection = urlWeb.openConnection();
                conection.connect();
                // used to report a 0-100% progress
                int fileLength = conection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(urlWeb.openStream(), 8192);
                OutputStream output = new FileOutputStream(path);

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Integer percent of the reported content length. For example, 1536 * 100 /
                    // 2048 = 75. Without a known length nothing is emitted.
                    Integer newPercent = (int) (total * 100 / fileLength);
                    if(fileLength > 0 && !oldValue.equals(newPercent)){
                        oldValue = newPercent;
                        emitter.onNext(newPercent);
                    }
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            }
            // Reached after the catch as well, so emitter.onCompleted() runs whether the download succeeded
            // or threw.
            emitter.onCompleted();
        }));
    }

    /**
     * Blocking variant. Returns true only after the whole stream has been copied to path. Any
     * exception is printed and yields false.
     */
    public static boolean downloadSync(String path, String url) {
        try {

            URL urlWeb = new URL(url);
            URLConnection conection = urlWeb.openConnection();
            conection.connect();
            conection.getContentLength();

            // download the file
            InputStream input = new BufferedInputStream(urlWeb.openStream(), 8192);
            OutputStream output = new FileOutputStream(path);

            byte data[] = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
