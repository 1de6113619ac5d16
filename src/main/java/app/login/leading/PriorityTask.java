package app.login.leading;

/**
 * The two constructors set disjoint fields. The int constructor leaves text null and heading
 * false.
 */
public class PriorityTask implements com.chad.library.adapter.base.entity.MultiItemEntity {
    public int imageRes;
    public String text;
    public boolean heading;
    public boolean showHand;

    public PriorityTask(int imageRes, boolean showHand) {
        this.imageRes = imageRes;
        this.showHand = showHand;
    }

    public PriorityTask(String text, boolean heading) {
        this.text = text;
        this.heading = heading;
    }

    @Override
    public int getItemType() {

        // A picture row (no text) is type 2; a text row is 0 for a heading and 1 for a step.
        if (text == null || text.isEmpty()) return 2;

        return heading ? 0 : 1;
    }
}
