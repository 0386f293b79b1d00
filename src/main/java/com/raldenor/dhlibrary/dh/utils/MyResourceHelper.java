/*
 * Keeps per-resource version state for a web page's files. A binary version.vs manifest is read
 * from two places: bundled assets, which give local versions, and the CDN at
 * RaldenorConfig.resCdnUrl, which gives server versions and MD5s. Each is parsed into a static
 * name-to-ResStruct map, and the CDN entries are merged into curResMap. initVersionVs must finish
 * with a valid manifest before startUpAllDownloads queues the names whose two versions differ, and
 * before getPureResUrl returns any name. Finished downloads come back as updateHandler messages
 * that mark the entry current and upsert its FileInfos row.
 */
package com.raldenor.dhlibrary.dh.utils;

import android.content.ContentValues;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.MimeTypeMap;

import com.raldenor.dhlibrary.dh.autoupdateversion.RaldenorConfig;
import com.raldenor.dhlibrary.dh.network.MyDownloadManager;
import com.raldenor.dhlibrary.dh.network.MyHttpUtil;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorSDK;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

public class MyResourceHelper
{
    //versionVs文件是否初始化
    private static boolean versionVsIsInited = false;
    /**
     * Set only by initVersionVs, and true only after a CDN manifest was downloaded; while false,
     * getPureResUrl returns null, so nothing is served from storage, and startUpAllDownloads does
     * nothing.
     */
    private static boolean versionVsIsValid = false;  //version.vs文件是否有效
    private static MyResourceHelper s_instance = null;
    public  final static String fileListResName = "fileList.txt";

    //本地资源列表
    public  static ConcurrentHashMap<String, ResStruct> localResMap = new ConcurrentHashMap<String, ResStruct>();
    //服务器资源列表
    private  static ConcurrentHashMap<String, ResStruct> cdnResMap = new ConcurrentHashMap<String, ResStruct>();
    //当前要用的资源列表
    public  static  ConcurrentHashMap<String, ResStruct> curResMap = new ConcurrentHashMap<String, ResStruct>();

    /**
     * Maps the MD5 of a resource name back to the name and is filled only by local-type manifest
     * parses; unlike the maps above it is a plain HashMap.
     */
    public static Map<String, String> coreResMap = new HashMap<String,String>();

    /**
     * Message codes read by UpdateHandle.handleMessage: 7 starts and 8 pauses all downloads.
     */
    private static int START_UP_ALL_DOWNLOADS = 7;
    private static int PAUSE_ALL_DOWNLOADS = 8;

    /**
     * Codes for the other updateHandler messages; DOWNLOAD_FILE_FINISHED carries the resource name
     * in msg.obj and WEB_DOWNLOAD_FILE_FINISHED carries the full URL.
     */
    private static  int DOWNLOAD_VERSION_VS_FINISHE = 1;
    private static  int DOWNLOAD_FILE_FINISHED = 2;
    private static  int DOWNLOAD_FILE_FAILD = 3;
    private static  int WEB_DOWNLOAD_FILE_FINISHED = 6;

    /**
     * Names from the most recent parseVersionVSFromString call, in manifest order; each parse
     * replaces the list and only CDN-type parses add names, and initDownloadQueue drains it and
     * then sets it to null.
     */
    private static  Queue<String> mfList = null;

    public static ResStruct getLocalResStruct(String resName){
        if(localResMap != null){
            return localResMap.get(resName);
        }
        return  null;
    }


    /**
     * Turns a bundled asset file name (the MD5 of a resource name) back into the resource name; it
     * returns null for unknown names or before parseVersionVSFromAssets has run.
     */
    public static String getCoreAssetsResName(String resNameMd5){
        if(coreResMap != null){
            return coreResMap.get(resNameMd5);
        }
        return  null;
    }


    /**
     * Lazily creates the shared instance; the second null check inside the lock keeps two racing
     * threads from each building one.
     */
    public static MyResourceHelper getInstance()
    {
        if (s_instance == null)
        {
            synchronized(MyResourceHelper.class)
            {
                if (s_instance == null)
                {
                    s_instance = new MyResourceHelper();
                }
            }
        }

        return s_instance;
    }

    public MyResourceHelper()
    {
        initCoreResourceIsInite = false;
    }

    /**
     * Lets startUpAllDownloads build the queue only on its first call that passes its checks.
     */
    private static boolean isDownloadQueueInited = false;
    private boolean initCoreResourceIsInite;
    /**
     * The body runs once per instance under the synchronized flag. With local cache disabled it
     * reports completion to the SDK at once; otherwise it hands curResMap to the SDK and starts
     * MyCpCoreResAsyncTask.
     */
    public synchronized void initCoreResource(){
        if (!initCoreResourceIsInite) {
            initCoreResourceIsInite = true;
            if (!RaldenorConfig.isEnableLocalCache) {
                RaldeNorSDK.getInstance().initCoreResourceFinished();
            } else {
                MyLogger.i("开始初始化核心资源数据");
                RaldeNorSDK.getInstance().initCurResMap(curResMap);

                MyCpCoreResAsyncTask myCpCoreResAsyncTask = new MyCpCoreResAsyncTask();
                myCpCoreResAsyncTask.execute();
            }
        }
    }


    public static  boolean isNeedInitVersionVs(){
        return !versionVsIsInited;
    }

    public static  boolean isVersionVsIsValid(){
        return  versionVsIsValid;
    }

    /**
     * Downloads the CDN manifest synchronously through downloadVersionVSBlock and parses it into
     * cdnResMap. Whatever the URL, it marks the manifest as initialized and posts
     * DOWNLOAD_VERSION_VS_FINISHE, so the SDK is always told. With a null or empty URL,
     * versionVsIsValid keeps its previous value.
     */
    public static synchronized void initVersionVs(String resCdnUrl)
    {
        if(resCdnUrl != null && !resCdnUrl.isEmpty())
        {
            MyLogger.i("资源服务器地址:" + resCdnUrl);
            RaldenorConfig.resCdnUrl = resCdnUrl;
            byte[] bufferDatas = downloadVersionVSBlock();
            if(bufferDatas != null){
                MyLogger.i("开始格式化资源服务器version.vs文件");
                parseVersionVSFromString(bufferDatas, cdnResMap, DOWNLOWD_TYPE_CDN);
                // The manifest itself was just fetched, so where local or current entries for it
                // exist their local version is set to the server's, and it does not look outdated
                // or get queued.
                String resName = "res/version.vs";
                //替换掉cdn更新完version.vs之后父文件的版本号
                ResStruct st = cdnResMap.get(resName);
                if( st != null){
                    ResStruct localStruct = localResMap.get(resName);
                    if(localStruct != null){
                        localStruct.localVersion = st.cdnVersion;
                        localResMap.put(resName,localStruct);
                    }

                    ResStruct curStruct = curResMap.get(resName);
                    if (curStruct != null) curStruct.localVersion = st.cdnVersion;
                }

                // Each CDN entry replaces the curResMap entry of the same name but keeps its local
                // version: current local 2 with CDN 3 becomes local 2, cdn 3, which counts as
                // needing a download. Afterwards curResMap and cdnResMap hold the same ResStruct
                // objects, so a version change made through one shows in the other.
                Iterator iter = cdnResMap.entrySet().iterator();
                while (iter.hasNext()){
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String)entry.getKey();
                    ResStruct val = (ResStruct)entry.getValue();
                    ResStruct curStruct = curResMap.get(key);
                    if(curStruct != null){
                        val.localVersion = curStruct.localVersion;
                    }
                    curResMap.put(key, val);
                }

                versionVsIsValid = true;
                MyLogger.i("VERSION_VS文件有效");
            }
            else{
                versionVsIsValid = false;
                MyLogger.i("VERSION_VS文件无效");
            }
        }
        versionVsIsInited = true;
        updateHandler.sendEmptyMessage(DOWNLOAD_VERSION_VS_FINISHE);
    }



    /**
     * Does nothing unless downloads are enabled and a valid manifest was loaded; the queue is
     * built once, while MyDownloadManager is started on every such call.
     */
    public static void startUpAllDownloads(){
        if(RaldenorConfig.isEnableDownRes && versionVsIsValid){
            MyLogger.i("启动资源下载");
            if(!isDownloadQueueInited){
                isDownloadQueueInited = true;
                initDownloadQueue();
            }
            MyDownloadManager.getInstance().startUpAllDownloads();
        }
    }

    public static void pauseAllDownloads(){
        MyLogger.i("暂停资源下载");
        MyDownloadManager.getInstance().pauseAllDownloads();
    }

    /**
     * Repeats the merge from initVersionVs, then drains mfList and queues each name whose local
     * and CDN versions differ; once mfList is null, a call only merges.
     */
    public static void initDownloadQueue(){

        Iterator iterator = cdnResMap.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String)entry.getKey();
            ResStruct val = (ResStruct)entry.getValue();

            //更新curResMap当中的cdnVersion信息
            ResStruct curStruct = curResMap.get(key);
            if(curStruct != null){
                val.localVersion = curStruct.localVersion;
            }

            curResMap.put(key,val);
        }

        //服务器格式化完成之后，设置下载队列资源
        int dCount = 0;
        if(mfList != null && mfList.size() > 0){
            while (!mfList.isEmpty()){
                String fName = mfList.poll();
                ResStruct resStruct = cdnResMap.get(fName);
                // For example, local 0 (never downloaded) against cdn 4 is queued, while 4 against
                // 4 is not; names missing from cdnResMap are dropped.
                if(resStruct != null && (resStruct.localVersion != resStruct.cdnVersion)){
                    dCount += 1;
                    MyDownloadManager.getInstance().pushRes2WaitingQueue(fName);
                }
            }
            mfList = null;
        }

        MyLogger.i("待下载的文件数量:"+dCount + " cdnResMapSize:"+cdnResMap.size() + " localResMapSize:" + localResMap.size() + " curResMapSize:" + curResMap.size());
    }

    public static void notifyDowloadFileFailed(String resName){
        updateHandler.sendMessage(updateHandler.obtainMessage(DOWNLOAD_FILE_FAILD, resName));
    }

    public static void notifyDowloadFileFinished(String resName){
        updateHandler.sendMessage(updateHandler.obtainMessage(DOWNLOAD_FILE_FINISHED, resName));
    }

    public static void notifyWebDownloadFileFinished(String resUrl){
        // Sent 20 ms later; the handler then maps the URL back to a resource name.
        updateHandler.sendMessageDelayed(updateHandler.obtainMessage(WEB_DOWNLOAD_FILE_FINISHED, resUrl), 20);
    }

    //文件更新完毕之后的处理
    private static class UpdateHandle extends Handler {
        /**
         * Runs on the looper of the thread that created updateHandler, so every version update
         * made by these messages happens in order on that one thread.
         */
        @Override
        public void handleMessage(Message msg) {

            if(msg.what == DOWNLOAD_VERSION_VS_FINISHE){
                MyLogger.d("version.vs文件已经下载完毕:");
                RaldeNorSDK.getInstance().sendEmptyMessage2SDK(RaldeNorSDK.SDK_MSG_VERSION_VS_INITED);
            }
            else if (msg.what == DOWNLOAD_FILE_FINISHED) {
                // Marks the file current in memory and upserts its FileInfos row (filepath,
                // curversion), so the stored version matches the CDN version; names not in
                // curResMap are ignored.
                String resName = msg.obj.toString();

                if(resName != null && !resName.isEmpty()){
                    ResStruct resStruct = curResMap.get(resName);
                    if(resStruct != null){
                        int preVersion = resStruct.localVersion;
                        resStruct.localVersion = resStruct.cdnVersion;

                        curResMap.put(resName, resStruct);

                        ContentValues v = new ContentValues();
                        v.put("curversion",resStruct.localVersion);
                        v.put("filepath", resName);

                        MyLogger.d("下载并更新数据库数据:" + resName + " " + preVersion + " " + resStruct.cdnVersion);
                        RaldeNorSDK.getInstance().updateOrInsert("FileInfos", resName, v);
                    }
                }
            }
            else if(msg.what == WEB_DOWNLOAD_FILE_FINISHED)
            {
                String resUrl = msg.obj.toString();
                // The URL must contain the CDN prefix and name a file, otherwise getPureResUrl
                // returns null and nothing is recorded.
                String resName = getPureResUrl(resUrl);
                if(resName != null && !resName.isEmpty()){
                    ResStruct resStruct = curResMap.get(resName);
                    if(resStruct != null){
                        resStruct.localVersion = resStruct.cdnVersion;
                        curResMap.put(resName, resStruct);
                        ContentValues v = new ContentValues();
                        v.put("curversion",resStruct.localVersion);
                        v.put("filepath", resName);
                        RaldeNorSDK.getInstance().updateOrInsert("FileInfos", resName, v);
                    }
                }
            }
            else if(msg.what == START_UP_ALL_DOWNLOADS){
                MyResourceHelper.startUpAllDownloads();
            }
            else if(msg.what == PAUSE_ALL_DOWNLOADS){
                MyResourceHelper.pauseAllDownloads();
            }
        }
    }

    //外部处理线程消息
    public  static  Handler updateHandler = new UpdateHandle();

    /**
     * Fetches res/version.vs with a random r query parameter, so each request URL differs. It
     * reads the whole body into memory and writes a copy to getResourcePath() under the MD5 of the
     * name. It returns null if the request fails, the response is null, or any read or write
     * fails, and reports each case to the SDK.
     */
    public static byte[] downloadVersionVSBlock(){
        byte[] bufferdatas = null;
        String resName = "res/version.vs";
        InputStream fin = null;
        FileOutputStream fos = null;

        String url = RaldenorConfig.resCdnUrl + resName;
        Random rnd = new Random();
        url += ("?r=" + rnd.nextInt());
        Response okHttpResponse = null;

        try {
            okHttpResponse = MyHttpUtil.getInstance().getSyncResponse(url);
        } catch (IOException e) {
            RaldeNorSDK.getInstance().postError("initVersionVs", "downloadVersionVSBlock failed 0");
            return null;
        }

        if(okHttpResponse == null){
            RaldeNorSDK.getInstance().postError("initVersionVs", "okHttpResponse is null");

        }else{
            try{
                fin = okHttpResponse.body().byteStream();
                int bufferSize = -1;
                byte[] buffer = new byte[1024 * 4];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                while ((bufferSize = fin.read(buffer)) != -1) {
                    baos.write(buffer, 0, bufferSize);
                }
                baos.flush();
                bufferdatas = baos.toByteArray();
                bufferSize = bufferdatas.length;

                String resourcePath = getResourcePath();
                String resNameMd5 = MyMD5Util.getStrMD5(resName);

                fos = new FileOutputStream(new File(resourcePath, resNameMd5));
                fos.write(bufferdatas, 0, bufferSize);
                fos.flush();

            }catch (Exception e){
                RaldeNorSDK.getInstance().postError("initVersionVs", "downloadVersionVSBlock failed 2");
                RaldeNorSDK.getInstance().postError("initVersionVs", "downloadVersionVSBlock failed 5");
                bufferdatas = null;
            }finally {
                // Closes the file, the body stream and the response whether or not the write
                // succeeded.
                RaldenorHelper.close(fos, fin, okHttpResponse);
            }
        }

        return bufferdatas;
    }

    /**
     * Reads the bundled manifest from assets at coreRes/<MD5 of res/version.vs> and parses it as
     * local, which fills localResMap and coreResMap. Any error, such as a missing asset, is
     * swallowed and gives null.
     */
    public static Map<String, ResStruct> parseVersionVSFromAssets()
    {
        Map<String,ResStruct> result = null;
        InputStream fin = null;

        try{
            //parse version.vs文件
            String coreResPath = getCoreResAssetsPath();

            String versionVsMd5Name = MyMD5Util.getStrMD5("res/version.vs");
            String versionVsPath = coreResPath + File.separator + versionVsMd5Name;
            fin  = RaldeNorSDK.getInstance().getActivity().getAssets().open(versionVsPath);
            int bufferSize = -1;
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((bufferSize = fin.read(buffer)) != -1) {
                baos.write(buffer, 0, bufferSize);
            }
            baos.flush();
            byte[] bufferdatas = baos.toByteArray();
            MyLogger.i("开始格式化核心资源version.vs. bufferSize:" + bufferdatas.length);
            result = parseVersionVSFromString(bufferdatas, localResMap, DOWNOWLD_TYPE_LOCAL);
        }catch (Exception e){

        }finally {
            if(fin != null){
                try {
                    fin.close();
                }catch (IOException e){

                }

            }
        }

        return  result;
    }


    /**
     * Values for dType: LOCAL sets localVersion and fills coreResMap, while CDN sets cdnVersion
     * and adds the name to mfList.
     */
    private final static  int DOWNOWLD_TYPE_LOCAL = 0;
    private final static  int DOWNLOWD_TYPE_CDN = 1;
    /**
     * Reads records one after another until the buffer ends. Each is one length byte and that many
     * name bytes, one length byte and that many version bytes, then 32 bytes of MD5 text: name
     * res/a.js with version 12 takes 1+8+1+2+32 = 44 bytes. A non-numeric version or a cut-off
     * record throws out of this method, and an empty buffer returns null.
     */
    public static Map<String, ResStruct> parseVersionVSFromString(byte[] bufferData, Map<String,ResStruct> rMap, int dType)
    {
        int bLen = bufferData.length;
        if(bLen <= 0){
            return  null;
        }

        int bIter = 0;
        // Replaced on every call, local parses included, and those leave it empty.
        mfList = new LinkedList<String>();
        while (bIter < bLen){

            int len = 0;
            String fname = "";
            String fversion = "";
            String fmd5 = "";

            //res name length
            len = (int) bufferData[bIter++];

            //file name
            fname = new String(bufferData, bIter, len);
            bIter += len;

            //file version length
            len = (int) bufferData[bIter++];

            //file version
            fversion = new String(bufferData, bIter, len);
            bIter += len;

            //md5  fixed length=32
            fmd5 = new String(bufferData, bIter, 32);
            bIter += 32;

            ResStruct resStruct = null;

            resStruct = rMap.get(fname);
            if (resStruct == null)
            {
                // A new entry starts at 0 for both versions, and isResNeedDownload reads a
                // cdnVersion of 0 as not listed on the CDN; entries already in rMap are updated in
                // place and keep the version set by the other type.
                resStruct = new ResStruct(fname, 0, 0, fmd5);
            }


            //本地和服务器均从version.vs当中取md5值
            if (dType == DOWNOWLD_TYPE_LOCAL)
            {
                String namemd5 = MyMD5Util.getStrMD5(fname);
                resStruct.localVersion = Integer.parseInt(fversion);
                coreResMap.put(namemd5, fname);
            }
            else
            {
                resStruct.cdnVersion = Integer.parseInt(fversion);
                mfList.offer(fname);
            }
            //文件信息
            resStruct.fMd5 = fmd5;
            rMap.put(fname, resStruct);
        }

        MyLogger.i("格式化version.vs完成");
        return rMap;
    }


    /**
     * Strips the CDN prefix and any ?v= suffix to get the map key. With prefix P, P +
     * res/a.png?v=5 gives res/a.png, while P + res/dir gives null because what is left has no dot.
     * The prefix may appear anywhere in the URL, and any text before it is dropped.
     */
    public static String getPureResUrl(String _url){
        //如果version.vs文件无效，则直接返回null
        String resName = null;
        if(!versionVsIsValid){
            return resName;
        }

        //是否包含资源服务器地址
        int idx = _url.indexOf(RaldenorConfig.resCdnUrl);
        if(idx > -1)
        {
            resName = _url.substring(idx + RaldenorConfig.resCdnUrl.length());
            //是否包含?v=
            idx = resName.indexOf("?v=");
            if(idx > -1){
                resName = resName.substring(0, idx);
            }


            //最后的资源是否为文件
            int idx2 = resName.indexOf(".");
            // The dot test looks at everything that is left, so a dot in a directory name also
            // passes.
            if(idx2 != -1 ){
                return  resName;
            }
        }
        return null;
    }

    public static String getResUrl(String resName){
        String url = null;
        if(resName != null && RaldenorConfig.resCdnUrl != null){
            url = RaldenorConfig.resCdnUrl + resName;
        }
        return url;
    }

    /**
     * Downloaded files are kept here, each named by the MD5 of its resource name (see
     * getResAbsPathByName).
     */
    public static String getResourcePath(){
        return Environment.getExternalStorageDirectory() + File.separator + "raldenor_resource" + File.separator + RaldenorConfig.updateDownloadPath;
    }

    public static final String getCoreResAssetsPath(){
        return "raldenor_resource/coreRes";
    }

    /**
     * An exception while building the path counts as the file not existing.
     */
    public static boolean isFileExistsByMd5(String resNameMd5){
        try{
            String resPath = getResAbsPath(resNameMd5);
            File file = new File(resPath);
            if(file != null){
                return file.exists();
            }
        }catch (Exception e){

        }
        return false;
    }

    public static  String getResAbsPath(String resNameMd5){
        return getResourcePath() + File.separator + resNameMd5;
    }

    public static String getResAbsPathByName(String resName){
        String resNameMd5 = MyMD5Util.getStrMD5(resName);
        return getResAbsPath(resNameMd5);
    }

    /**
     * Picks the type from the URL's extension, and an unknown or missing extension falls back to
     * application/octet-stream.
     */
    public static String getMimeType(String _url)
    {
        String extension = MimeTypeMap.getFileExtensionFromUrl(_url);

        String mtype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if(mtype == null || mtype.isEmpty()){
            mtype = "application/octet-stream";
        }

        return  mtype;
    }

    /** The page's request for a version.vs resource, from storage when its current version is there; else null. */
    public static WebResourceResponse getLocalResponse(String url){
        // Null for a URL outside the CDN or when the manifest is invalid, and also while the
        // stored version is not the current CDN version.
        String resName = getPureResUrl(url);
        if(resName == null || isResNeedDownload(resName)){
            return null;
        }
        try{
            // a file not on storage throws, and the request goes to the network
            return new WebResourceResponse(getMimeType(url), "UTF-8", new FileInputStream(getResAbsPathByName(resName)));
        }catch (IOException e){
            return null;
        }
    }

    /**
     * For example, local 3 with cdn 3 gives false, while local 2 with cdn 3, cdn 0 (not in the CDN
     * manifest) or no entry at all gives true.
     */
    public  static boolean isResNeedDownload(String resName){
        ResStruct resStruct = curResMap.get(resName);
        if(resStruct != null && resStruct.cdnVersion > 0 && resStruct.localVersion == resStruct.cdnVersion){
            return false;
        }
        return true;
    }

    //md5校验
    public static boolean isFileValid(String resName, byte[] data){
        // Valid only when the data's MD5 equals the MD5 in the CDN manifest entry; a missing
        // entry, an empty expected MD5 or a mismatch fails, except that names containing
        // res/version.vs always pass.
        boolean isValid = true;

        String md5str = MyMD5Util.getFileMD5(data);
        ResStruct resStruct = cdnResMap.get(resName);
        if(md5str == null || resStruct == null || resStruct.fMd5.isEmpty() || !resStruct.fMd5.equals(md5str)){
            //version.vs资源不校验
            if(resName == null || resName.indexOf("res/version.vs") == -1)
            {
                MyLogger.d("isFileValid. false" + resName + " " + md5str + " " + (resStruct != null ? resStruct.fMd5 : null) + " " + data.length);
                isValid = false;
            }
        }
        return isValid;
    }


    /**
     * One resource's entry: localVersion is the version on the device or in assets, cdnVersion is
     * the one the server manifest lists, 0 means that source has not set it, and fMd5 is the
     * 32-character MD5 text from the last manifest parsed; instances are shared and changed in
     * place across the maps.
     */
    public static class ResStruct
    {
        public String resName;
        public int localVersion;
        public int cdnVersion;
        public String fMd5;


        public ResStruct(String resName, int localVersion, int cdnVersion, String fMd5){
            this.resName = resName;
            this.localVersion = localVersion;
            this.cdnVersion = cdnVersion;
            this.fMd5 = fMd5;
        }
    }


}
