/*
 * Describes one downloadable resource: its relative name, the MD5 of that name, a download URL
 * built from the name, and the absolute local path.
 */
package com.raldenor.dhlibrary.dh.network;

import com.raldenor.dhlibrary.dh.utils.MyMD5Util;
import com.raldenor.dhlibrary.dh.utils.MyResourceHelper;

public class FilePoint {
    private String resName;     //资源相对读写路径
    private String resNameMd5;  //资源MD5
    private String url;         //下载路径
    private String filePath;    //文件详细完整绝对路径


    /**
     * The URL always comes from resName. When filePath is null, the local path is derived from the
     * MD5 of the name.
     */
    public FilePoint(String resName, String filePath) {
        this.url = MyResourceHelper.getResUrl(resName);
        this.filePath = filePath;
        this.resName = resName;
        if(resName != null){
            this.resNameMd5 = MyMD5Util.getStrMD5(resName);
        }if (filePath == null){
            this.filePath = MyResourceHelper.getResAbsPath(this.resNameMd5);
        }
    }

    public String getResName() {
        return resName;
    }

    /**
     * Recomputes the MD5 only; url and filePath keep the values built from the earlier name.
     */
    public void setResName(String resName) {
        this.resName = resName;
        if(resName != null){
            this.resNameMd5 = MyMD5Util.getStrMD5(resName);
        }
    }
    public String getResNameMd5() {
        return resNameMd5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
