/*
 * Carries one feedback report as a Serializable bean. Callers fill it through setters; when
 * serialized, every field is written, whether it was set or not. There are no getters and no
 * checks: each setter simply overwrites its field, and nulls are stored as given. Text fields,
 * numbers and three byte arrays travel together in one object.
 */
package cn.com.pelribex.dbi.model;

import java.io.Serializable;

/**
 * One log feedback as the feedback server takes it: who sent it, about what, and the zipped log.
 */
public class LogFeedBack implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after compatible changes
     * such as added fields. Changing it makes those forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String code;
    private String content;
    /**
     * java.util.Date is mutable and is stored by reference, so later changes to the passed object
     * show up here.
     */
    private java.util.Date createTime;
    /**
     * A Long, unlike the int fields, can stay null, which tells "no id" apart from 0. An unset int
     * reads as 0, and an unset boolean as false.
     */
    private Long creatorId;
    private String creatorName;
    /**
     * The setters store the arrays without copying. A caller that changes an array after setting
     * it changes what this object carries; the same holds for the other two arrays.
     */
    private byte[] dataBackup;
    private boolean emailStatus;
    private String fileName;
    private String filePath;
    private byte[] screenShot;
    private int id;
    private int level;
    private String modifyName;
    private String serverIp;
    private int shopId;
    private String shopName;
    private int status;
    private String subCode;
    private String subVersion;
    private String tel;
    private String title;
    private int type;
    private String version;
    private String workCode;
    private byte[] errorLog;

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(java.util.Date createTime) {
        this.createTime = createTime;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setDataBackup(byte[] dataBackup) {
        this.dataBackup = dataBackup;
    }

    public void setEmailStatus(boolean emailStatus) {
        this.emailStatus = emailStatus;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setScreenShot(byte[] screenShot) {
        this.screenShot = screenShot;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setModifyName(String modifyName) {
        this.modifyName = modifyName;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public void setSubVersion(String subVersion) {
        this.subVersion = subVersion;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWorkCode(String workCode) {
        this.workCode = workCode;
    }

    public void setErrorLog(byte[] errorLog) {
        this.errorLog = errorLog;
    }
}
