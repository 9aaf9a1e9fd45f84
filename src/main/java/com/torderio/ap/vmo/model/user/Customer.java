package com.torderio.ap.vmo.model.user;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A consultant's customer, kept in the `Customer` table. headerWord is the index letter of the
 * pinyin list ("A" to "Z", or "#"); pinyin is the name spelled in pinyin and is not stored.
 */
public class Customer extends BaseModel implements Serializable, Comparable<Customer> {

    private int id;

    private String avatarUrl;

    private String mobile;

    private String name;

    private long updatedDate;

    private String headerWord;

    private int sort;

    private String pinyin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getHeaderWord() {
        return headerWord;
    }

    public void setHeaderWord(String headerWord) {
        this.headerWord = headerWord;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * Orders the list by index letter, with the "#" group last, then by pinyin.
     */
    @Override
    public int compareTo(Customer o) {
        String word = headerWord == null ? "#" : headerWord;
        String otherWord = o.getHeaderWord() == null ? "#" : o.getHeaderWord();
        if (!word.equals(otherWord)) {
            if (word.equals("#")) {
                return 1;
            }
            if (otherWord.equals("#")) {
                return -1;
            }
            return word.compareTo(otherWord);
        }
        String spell = pinyin == null ? "" : pinyin;
        String otherSpell = o.getPinyin() == null ? "" : o.getPinyin();
        return spell.compareTo(otherSpell);
    }

    /**
     * Saves the customers on a new thread and returns at once; one failed row is printed and the
     * rest still run.
     */
    public static void createCache(final List<Customer> customerList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (Customer customer : customerList) {
                    try {
                        if (customer.exists()) {
                            customer.update();
                        } else {
                            customer.save();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
