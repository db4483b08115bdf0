/*
 * Generic response envelope: a typed data payload plus createdAt, httpStatus and d strings, each
 * set and read through plain setters and getters, with no validation.
 */
package gaurav.lookup.webServices.response;

public class BaseResponseDto<T> {

    protected String createdAt;
    protected String d;
    protected T data;
    protected String httpStatus;

    /**
     * Leaves every field null until its setter is called, so a getter returns null for any field
     * that was never set.
     */
    public BaseResponseDto() {};

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setHttpStatus(String httpStatus) {
        this.httpStatus = httpStatus;
    }

    public T getData() {
        return data;
    }

    public String getHttpStatus(){
        return httpStatus;
    }

    public String getD(){
        return d;
    }

    public String getCreatedAt(){
        return createdAt;
    }

}
