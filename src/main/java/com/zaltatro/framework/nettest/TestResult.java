/*
 * Holds one test item's outcome, the text line describe builds from it, an optional task name, and
 * the sub-tests a runner schedules after it.
 */
package com.zaltatro.framework.nettest;

public class TestResult {
    private String category;
    private boolean flag;
    private String detail;
    private ResultCode result;
    private String summary;
    private String target;
    private String taskName;
    private NetTestItem[] subTests;

    public TestResult(String category2, String target2, ResultCode result2, String summary2, boolean flag2, String detail2, NetTestItem[] subTests2) {
        this.category = category2;
        this.target = target2;
        this.result = result2;
        this.summary = summary2;
        this.flag = flag2;
        this.detail = detail2;
        this.subTests = subTests2;
    }

    public ResultCode getResult() {
        return this.result;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getFlagCode() {
        if (this.flag) {
            return "1";
        }
        return "0";
    }

    public NetTestItem[] getSubTests() {
        return this.subTests;
    }

    /**
     * Joins category, target, summary, the flag as "1" or "0", and detail with commas; null fields
     * print as "null".
     */
    public String describe() {
        return new StringBuilder(String.valueOf(this.category)).append(",").append(this.target).append(",").append(this.summary).append(",").append(getFlagCode()).append(",").append(this.detail).toString();
    }

    /**
     * Null until setTaskName is called.
     */
    public String getTaskName() {
        return this.taskName;
    }

    public void setTaskName(String taskName2) {
        this.taskName = taskName2;
    }
}
