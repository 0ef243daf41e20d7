/*
 * Plain holder for one file download: file name, target path, link, total and loaded byte counts,
 * an enable flag, an id, and a state code meant to take one of the STATE_ constants, which nothing
 * here checks.
 */
package com.welnorex.magazinesHD.http;

/**
 * 文件下载的bean对象
 */
public class BeanDownload {
    //下载状态
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETED = 1;
    public static final int STATE_INTERRUPTED = 2;
    public static final int STATE_DOWNLOAD_FAIL = 3;
    //保存文件名
    public String name;
    //保存文件地址
    public String savePath;
    //下载链接
    public String url;
    //文件大小
    public long size;
    //已经下载文件大小
    public long loadedSize;
    //下载状态
    public int state;
    //任务是否启用
    public boolean enable;

    //下载id
    public int id;
}
