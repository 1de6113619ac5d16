/*
 * Mutable holder of the feedback form fields; logPath is left null by the constructor and is
 * filled in by FeedbackValidator before the upload thread reads it.
 */
package app.feedback;

public class FeedbackInfo {

    public String logPath;
    public String tel;
    public String shopName;
    public String creatorName;
    public String title;
    public String content;

    public FeedbackInfo(String tel, String workCode, String shopName, String creatorName, String title,
                        String content) {
        this.tel = tel;
        this.shopName = shopName;
        this.creatorName = creatorName;
        this.title = title;
        this.content = content;
    }
}
