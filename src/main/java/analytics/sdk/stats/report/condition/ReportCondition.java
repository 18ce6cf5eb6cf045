package analytics.sdk.stats.report.condition;

/**
 * When a load time is reported: the name of the mark.
 */
public class ReportCondition {
    public final String name;

    public ReportCondition(String name) {
        this.name = name;
    }
}
