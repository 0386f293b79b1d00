/*
 * Wraps a response stream so that the bytes a reader pulls are also copied into memory. At end of
 * stream the copy is checked with MyResourceHelper.isFileValid and, if it passes, written to the
 * resource directory under the MD5 of resName, after which the URL is reported as finished. load
 * must be called before any read, since it sets both the stream and the buffer. read() and both
 * read(byte[]) forms feed the copy, while skip, mark and reset go straight to the wrapped stream.
 */
package com.raldenor.dhlibrary.dh.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.support.annotation.NonNull;

public class OkHttpInputStream extends InputStream {
    private String resName;
    private String url;

    private InputStream stream;
    private ByteArrayOutputStream baos;

    public void load(InputStream stream, String resName, String url){
        this.stream = stream;
        this.resName = resName;
        this.url = url;
        baos = new ByteArrayOutputStream();
    }

    /**
     * Errors during the check or the write are swallowed, so the reader still gets end of stream;
     * nothing is reported unless the file was written.
     */
    private void doFileFinsh(boolean downOK){

        if(downOK)
        {
            try{
                baos.flush();

                if(MyResourceHelper.isFileValid(resName, baos.toByteArray())){
                    FileOutputStream fos = null;
                    try {
                        byte[] buffer = baos.toByteArray();
                        int byteCount = buffer.length;

                        String resourcePath = MyResourceHelper.getResourcePath();
                        String resNameMd5 = MyMD5Util.getStrMD5(resName);

                        fos = new FileOutputStream(new File(resourcePath, resNameMd5));
                        fos.write(buffer, 0, byteCount);
                        fos.flush();
                        fos.close();

                        MyLogger.d("uesed data from network :" + MyResourceHelper.getResAbsPath(resNameMd5)+" " + resName);

                        MyResourceHelper.notifyWebDownloadFileFinished(url);
                    } catch (Exception e){
                        if(fos != null)
                        {
                            fos.close();
                        }
                    }

                }
            }catch (Exception e){

            }
        }
    }

    @Override
    public int read() throws IOException {
        int t = -1;

        // A failed read is rethrown as a plain IOException and nothing is saved.
        try{
            t = stream.read();
        }catch (Exception e){
            throw new IOException("read byte fail");
        }

        if(t == -1){
            doFileFinsh(true);
        }
        else{
            baos.write(t);
        }
        return t;
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @Override
    public void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int read(@NonNull byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException{

        int len = -1;

        try{
            len = stream.read(buffer, byteOffset, byteCount);
        }catch (Exception e){
            throw new IOException("read byte fail");
        }

        if(len == -1){
            doFileFinsh(true);
        }
        else {
            // Copies only the bytes actually read, starting at byteOffset.
            baos.write(buffer, byteOffset , len);
        }
        return len;
    }

    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
    }

    /**
     * Skipped bytes are not copied, so the saved copy would lack them and normally fail the MD5
     * check.
     */
    @Override
    public long skip(long byteCount) throws IOException {
        return stream.skip(byteCount);
    }
}
