/*
 * Copies the core resource files from the APK assets to external storage in the background, but
 * only when the bundled version check says a copy is needed, and then records that version.
 * onPreExecute creates the target folders, reads the bundled version and sets needCopy.
 * doInBackground runs copyAssets, which reads a file list from assets, copies each listed file and
 * publishes text and progress. onProgressUpdate runs on the UI thread: it records each copied
 * file's version and sets copyFinished. onPostExecute saves the bundled version only when needCopy
 * and copyFinished are both true, then always reports completion to the SDK.
 */
package com.raldenor.dhlibrary.dh.utils;

import android.content.ContentValues;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Environment;

import com.raldenor.dhlibrary.dh.autoupdateversion.RaldenorConfig;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorSDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import tech.gujin.toast.ToastUtil;

/**
 * 核心资源的异步执行任务实例
 * 1.对核心资源目录进行检查
 * 2.判断是否需要进行拷贝
 * 3.拷贝
 */
public class MyCpCoreResAsyncTask extends AsyncTask<Void,String, Void>  {
    /**
     * Set only in onPreExecute, and only when the version entry is found; otherwise it stays false
     * and doInBackground skips all copying.
     */
    private boolean needCopy;
    /**
     * The tags below are always passed as the first publishProgress value so that onProgressUpdate
     * can tell the message kinds apart.
     */
    private static final String COPY_ALL_FINISHED = "COPY_ALL_FINISHED";
    private static final String UPATE_PROGRESS = "UPATE_PROGRESS";
    private static final String UPATE_TEXT = "UPATE_TEXT";
    /**
     * Only onProgressUpdate sets this, on the finish tag; onPostExecute reads it to decide whether
     * to save the version.
     */
    private boolean copyFinished = false;

    /**
     * 外置资源的目录创建
     */
    private void createResDir()
    {
        // The root folder is created before the download subfolder inside it.
        RaldenorHelper.createDoc(Environment.getExternalStorageDirectory() + File.separator + "raldenor_resource");
        RaldenorHelper.createDoc(Environment.getExternalStorageDirectory() + File.separator + "raldenor_resource" + File.separator + RaldenorConfig.updateDownloadPath);
        RaldenorHelper.createDoc(Environment.getExternalStorageDirectory() + File.separator + "raldenor_resource" + File.separator + RaldenorConfig.updateDownloadPath + File.separator);
    }

    @Override
    protected void onPreExecute() {
        MyLogger.i("开始执行核心资源处理任务");
        RaldeNorSDK.getInstance().sendMessage2SDK(RaldeNorSDK.SDK_MSG_SET_TXUPDATE,"核心资源更新中:开始执行核心资源处理任务...");
        this.createResDir();
        // The bundled version file is parsed first, then its entry is looked up by the asset path
        // res/version.vs.
        MyResourceHelper.parseVersionVSFromAssets();
        final MyResourceHelper.ResStruct resStruct = MyResourceHelper.getLocalResStruct("res/version.vs");
        if(resStruct != null)
        {
            RaldeNorSDK.getInstance().sendMessage2SDK(RaldeNorSDK.SDK_MSG_SET_TXUPDATE,"核心资源版本检查:内部资源版本:" + resStruct.localVersion);
            RaldeNorSDK.getInstance().sendMessage2SDK(RaldeNorSDK.SDK_MSG_SET_UPDATE_PROGRESS,"0");
            // The bundled version is compared through the database, and the result alone decides
            // whether doInBackground copies anything.
            needCopy = DatabaseManager.checkResVersion(resStruct.localVersion);
            MyLogger.i("是否需要进行覆盖." + needCopy);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        //然后进行拷贝
        if(!needCopy)
        {
            MyLogger.i("由于不需要拷贝，直接退出核心资源拷贝函数");
        }else{
            MyLogger.i("开始核心资源拷贝操作");
            // On success the finish tag is published so the UI thread sets copyFinished. On
            // failure a storage warning toast is posted to the activity's UI thread, because this
            // method runs off it.
            if (copyAssets())
            {
                this.publishProgress(this.COPY_ALL_FINISHED);
            }else{
                RaldeNorSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("请确保有足够的存储空间!" , true);
                    }
                });
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void params) {
        MyLogger.i("核心资源处理完毕.");
        //更新配置文件里面的核心资源版本值到数据库
        String resName = "res/version.vs";
        // The entry is read from localResMap, which the earlier parse filled.
        MyResourceHelper.ResStruct resStruct = MyResourceHelper.localResMap.get(resName);
        // If copying was skipped or failed, the stored version is left unchanged.
        if(resStruct != null && needCopy && copyFinished)
        {
            //将vs文件信息更新后，只有拷贝结束后，才更新到数据库
            RaldeNorSDK.getInstance().saveResVersion(resStruct.localVersion);
        }
        // Runs in every case, including a skip or a failure, so the SDK always learns the task has
        // ended.
        RaldeNorSDK.getInstance().initCoreResourceFinished();
    }

    /**
     * 拷贝Assets下面的所有文件到SD卡的特定目录中..
     */
    public boolean copyAssets() {
        try
        {
            String coreResPath = MyResourceHelper.getCoreResAssetsPath();
            ArrayList<String> fileNames = new ArrayList<String>();
            //项目构建的时候，会根据md5的逻辑对assets下的文件夹名称进行修改变更，这里需要根据固定的名称来进行匹配
            String fileListMd5Name = MyMD5Util.getStrMD5("fileList.txt");
            // The list file sits in the core resource assets folder and holds one relative file
            // name per line.
            String fileListPath = coreResPath + File.separator + fileListMd5Name;
            InputStream tfin = null;
            try
            {
                tfin = RaldeNorSDK.getInstance().getActivity().getAssets().open(fileListPath);
                if(tfin != null)
                {
                    InputStreamReader inputreader = new InputStreamReader(tfin);
                    BufferedReader buffreader = new BufferedReader(inputreader);
                    String line = null;
                    while ((line = buffreader.readLine()) != null) {
                        // Blank lines are skipped, but a name listed twice is kept and copied
                        // twice.
                        if(!"".equals(line))
                        {
                            fileNames.add(line);
                            this.publishProgress(this.UPATE_TEXT , "扫描资源:" + line + "...");
                        }
                    }
                }
            }catch (Exception e) {
                // If the list cannot be opened or read, the method returns false before any file
                // is copied.
                return false;

            }finally {
                RaldenorHelper.close(tfin);
            }
            MyLogger.i("累计扫描资源文件：" + fileNames.size());
            //文件输出流
            FileOutputStream fos = null;
            //输入流
            InputStream is = null;
            try {
                //获取SD 卡的目录
                String resourcePath = MyResourceHelper.getResourcePath();
                int i=0;//扫描计数
                int cnt = fileNames.size();
                AssetManager assetManager = RaldeNorSDK.getInstance().getActivity().getAssets();
                //读取Assets下面的文件,外层循环是文件名称，内层循环是一个特定文件内容的读取
                RaldeNorSDK raldeNorSDK = RaldeNorSDK.getInstance();
                raldeNorSDK.sendMessage2SDK(RaldeNorSDK.SDK_MSG_SET_UPDATE_PROGRESS,String.valueOf(0));
                // Starting at -1 means the first computed percentage, even 0, is always sent.
                int lastnum = -1;
                for (String fileName : fileNames)
                {
                    String oldPath = coreResPath + File.separator + fileName;
                    is = assetManager.open(oldPath);
                    // The target file gets the same name under the resource path, and any existing
                    // file is overwritten.
                    fos = new FileOutputStream(new File(resourcePath, fileName));
                    byte[] buffer = new byte[4096];
                    int count = -1;
                    while((count = is.read(buffer)) != -1)
                    {
                        fos.write(buffer,0,count);
                    }
                    fos.flush();
                    //完毕后释放
                    RaldenorHelper.close(is, fos);
                    this.publishProgress(this.UPATE_PROGRESS , fileName , " (" + (++i) + "/" + cnt + ")");
                    //更新并刷新进度条
                    int curcnt = i * 100 / cnt;
                    // A value is sent only when the percentage changes, which avoids sending the
                    // same value many times for large lists.
                    if(curcnt != lastnum)
                    {
                        lastnum = curcnt;
                        raldeNorSDK.sendMessage2SDK(RaldeNorSDK.SDK_MSG_SET_UPDATE_PROGRESS , curcnt + "");
                    }
                    //休眠5毫秒，保证进度条的UI有时间刷新
                    Thread.sleep(5);
                }
            } catch (Exception e) {
                // Any failure partway through returns false, and the files already copied stay on
                // disk.
                return false;
            }finally
            {
                RaldenorHelper.close(is, fos);
            }
        }catch (Exception e)
        {
            return false;
        }
        return true;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // For a progress message, values[1] is the file name and values[2] is the " (i/cnt)"
        // suffix.
        if(this.UPATE_PROGRESS.equals(values[0]))
        {
            // Maps the copied asset name back to its resource key. A null result means no version
            // is recorded for this file.
            String resName = MyResourceHelper.getCoreAssetsResName(values[1]);
            // Only the first 16 characters of the name are shown in the status text.
            String tmpName = values[1].substring(0 , 16);
            RaldeNorSDK.getInstance().sendMessage2SDK(RaldeNorSDK.SDK_MSG_SET_TXUPDATE,"核心资源更新中:" + tmpName + " ..." + values[2]);
            if(resName != null)
            {
                MyResourceHelper.ResStruct resStruct = MyResourceHelper.localResMap.get(resName);
                if(resStruct != null)
                {
                    ContentValues v = new ContentValues();
                    v.put("filepath" , resName);
                    v.put("curversion" , resStruct.localVersion);
                    // The in-memory map and the FileInfos row are updated one file at a time, so
                    // after a failed copy the records still cover the files already copied.
                    MyResourceHelper.curResMap.put(resName , resStruct);
                    RaldeNorSDK.getInstance().updateOrInsert("FileInfos" , resName , v);
                }
            }
        }
        else if(this.UPATE_TEXT.equals(values[0]))
        {
            RaldeNorSDK.getInstance().sendMessage2SDK(RaldeNorSDK.SDK_MSG_SET_TXUPDATE,values[1]);
        }
        else if(this.COPY_ALL_FINISHED.equals(values[0]))
        {
            MyLogger.i("全部拷贝完成.");
            copyFinished = true;
        }
    }
}
