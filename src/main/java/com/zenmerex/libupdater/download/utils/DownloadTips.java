package com.zenmerex.libupdater.download.utils;

/**
 * 常见错误
 */
public class DownloadTips {

    /**
     * 下载错误-保存文件的时候 找不到文件
     */
    public static final int DOWNLOAD_ERROR_FILE_NOT_FOUND = -0X01;
    /**
     * 下载错误-保存文件的时候 IO异常
     */
    public static final int DOWNLOAD_ERROR_IO_ERROR = -0X02;
}
