// Stand-in for Huawei Location Kit's DownLoadFileBean (com.huawei.hms:location, not served); the code only names the type.
package com.huawei.location.lite.common.util.filedownload;

public class DownLoadFileBean {
}
