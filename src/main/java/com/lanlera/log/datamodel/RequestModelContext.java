/*
 * Carries the outcome of handling one request: who called it (merchant, business, ip) and how it
 * went (processState, processTime). The three-argument constructor leaves state and time null so
 * the setters can fill them in later. The five-argument one sets everything at once. The accessors
 * do no checks, so any field may be null.
 */
package com.lanlera.log.datamodel;

/**
* 返回处理结果 上下文
*/
public class RequestModelContext {

    /**
     * 商户  --移动端系统
     */
    private String merchant;

    /**
     * 业务 移动端操作业务
     */
    private String business;

    /**
     * 处理状态  success  error
     */
    private String processState;

    /**
     * 处理时长
     */
    private Long processTime;

    /**
     * ip
     */
    private String ip;

    public RequestModelContext(String merchant, String business, String ip) {
        this.merchant = merchant;
        this.business = business;
        this.ip = ip;
    }
    /**
     * The argument order puts ip before processState and processTime, which differs from the field
     * order, so positional String arguments must follow this signature.
     */
    public RequestModelContext(String merchant, String business, String ip, String processState, Long processTime) {
        this.merchant = merchant;
        this.business = business;
        this.processState = processState;
        this.processTime = processTime;
        this.ip = ip;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setProcessState(String processState) {
        this.processState = processState;
    }

    public void setProcessTime(Long processTime) {
        this.processTime = processTime;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getBusiness() {
        return business;
    }

    public String getProcessState() {
        return processState;
    }

    public Long getProcessTime() {
        return processTime;
    }

    public String getIp() {
        return ip;
    }

}
