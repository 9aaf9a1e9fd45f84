/*
 * Mutable snapshot of download progress, filled through package-private setters and read through
 * getters, getPercent and toString. It is Parcelable: writeToParcel and the Parcel constructor use
 * the same field order (currentBytes, contentLength, intervalTime, eachBytes, finished), and a new
 * field has to go in at the same position in both.
 */
package mk.download.versionupdate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 进度信息
 */
public class ProgressInfo implements Parcelable {
    /**
     * 当前已下载字节数
     */
    private long currentBytes;
    /**
     * 内容总长度（不是本次应该下载的长度）
     */
    private long contentLength;
    /**
     * 每次下载的数据大小
     */
    private long eachBytes;
    /**
     * 距上次回调的时间间隔
     */
    private long intervalTime;

    /**
     * 是否下载完成
     */
    private boolean finished;

    void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    void setEachBytes(long eachBytes) {
        this.eachBytes = eachBytes;
    }

    void setFinished(boolean finished) {
        this.finished = finished;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    /**
     * Returns 0 when either count is zero or negative, which covers an unknown length of -1 and
     * avoids dividing by zero. Multiplying before dividing keeps integer precision: 512 of 2048
     * bytes gives 51200 / 2048 = 25.
     */
    public int getPercent() {
        if (getCurrentBytes() <= 0 || getContentLength() <= 0) {
            return 0;
        }
        return (int) ((getCurrentBytes() * 100) / getContentLength());
    }

    public ProgressInfo() {
    }

    @Override
    public String toString() {
        return "ProgressInfo{" +
                " currentBytes=" + currentBytes +
                ", contentLength=" + contentLength +
                ", eachBytes=" + eachBytes +
                ", intervalTime=" + intervalTime +
                ", finish=" + finished +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.currentBytes);
        dest.writeLong(this.contentLength);
        dest.writeLong(this.intervalTime);
        dest.writeLong(this.eachBytes);
        // The boolean travels as byte 1 or 0 and is read back as true for any nonzero byte.
        dest.writeByte(this.finished ? (byte) 1 : (byte) 0);
    }

    protected ProgressInfo(Parcel in) {
        this.currentBytes = in.readLong();
        this.contentLength = in.readLong();
        this.intervalTime = in.readLong();
        this.eachBytes = in.readLong();
        this.finished = in.readByte() != 0;
    }

    /**
     * Android finds this field by its exact name CREATOR when rebuilding instances from a Parcel.
     */
    public static final Parcelable.Creator<ProgressInfo> CREATOR = new Parcelable.Creator<ProgressInfo>() {
        @Override
        public ProgressInfo createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        @Override
        public ProgressInfo[] newArray(int size) {
            return newProgressInfoArray(size);
        }

        public ProgressInfo[] newProgressInfoArray(int size) {
            return new ProgressInfo[size];
        }

        public ProgressInfo fromParcel(Parcel source) {
            return new ProgressInfo(source);
        }

    };

}
