/*
 * Aggregate view of one taskId, holding its overall percentage, status and list of upload tasks.
 */
package com.mk.upload.model;

import java.util.List;

public class UploadTaskInfo {

    public double percentage;

    public int status;

    public List<UploadTask> tasks;

    public String taskId;

    public UploadTaskInfo() {

    }

    public double getPercentage() {
        return percentage;
    }

    public int getStatus() {
        return status;
    }

    public List<UploadTask> getTasks() {
        return tasks;
    }

    /**
     * Equality uses only status and taskId, so infos that differ only in percentage or tasks
     * compare equal; two null taskIds count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        UploadTaskInfo that = (UploadTaskInfo) o;

        if (status != that.status)
            return false;
        return taskId != null ? taskId.equals(that.taskId) : that.taskId == null;
    }

    @Override
    public int hashCode() {
        // Matches equals; for example, status 2 with a null taskId hashes to 31 * 2 + 0 = 62.
        int result = status;
        result = 31 * result + (taskId != null ? taskId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MKCFileUploadTaskInfo{"
                + "percentage=" + percentage
                + ", status=" + status
                + ", tasks=" + tasks
                + ", taskId='" + taskId + '\''
                + '}';
    }
}
