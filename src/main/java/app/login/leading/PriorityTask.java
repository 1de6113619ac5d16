package app.login.leading;

/**
 * The two constructors set disjoint fields. The int constructor leaves tag null and highPriority
 * false.
 */
public class PriorityTask implements com.chad.library.adapter.base.entity.MultiItemEntity {
    public int priority;
    public String tag;
    public boolean highPriority;
    public boolean urgent;

    public PriorityTask(int priority, boolean urgent) {
        this.priority = priority;
        this.urgent = urgent;
    }

    public PriorityTask(String tag, boolean highPriority) {
        this.tag = tag;
        this.highPriority = highPriority;
    }

    @Override
    public int getItemType() {

        // Return 2 when the check on tag passes; otherwise return 0 for high priority and 1 for
        // normal.
        if (tag == null || tag.isEmpty()) return 2;

        return highPriority ? 0 : 1;
    }
}
