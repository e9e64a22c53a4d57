/*
 * Describes a shelf book as the screens pass it around in Parcels and as CollBookBeanDao stores
 * it: book, author, intro, source, image, status, category, the latest chapter, two flags, two
 * timestamps, and an in-memory list of ChapterBean. The Parcel constructor and writeToParcel walk
 * the fields in one fixed order, with the flags as single bytes and the chapter list last.
 * Identity is the id alone, so equals and hashCode treat any two copies of the same book as one.
 */
package com.dortara.shuhuang.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A book on the shelf: one row of CollBookBeanDao, keyed by id. The chapter list is not a column;
 * it travels with the bean in a Parcel and is stored through BookChapterBeanDao.
 */
public class CollBookBean implements Parcelable {
    private String id;
    private String book;
    private String author;
    private String intro;
    private String source;
    private String image;
    private String status;
    private String category;
    /**
     * The server's update text.
     */
    private String update;
    /**
     * An int, stored in a NOT NULL INTEGER column, so an unset value is saved as 0 rather than
     * null.
     */
    private int last_chapter_id;
    private String last_chapter_name;
    /**
     * A local book, skipped by the update check.
     */
    private boolean pinned;
    /**
     * Set when the update check finds new chapters.
     */
    private boolean autoUpdate;
    private String updateTime;
    /**
     * When the reader last saved the book, yyyy-MM-dd'T'HH:mm:ss; orders the shelf.
     */
    private String lastRead;
    /**
     * transient keeps the list out of Java serialization; only the Parcel methods carry it. It is
     * null on a bean read from the database, since CollBookBeanDao never sets it.
     */
    private transient List<ChapterBean> chapters;

    public CollBookBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: eleven values, the two flag bytes, two
     * strings, then the chapter list. A mismatch shifts every later read into the wrong field.
     */
    protected CollBookBean(Parcel in) {
        id = in.readString();
        book = in.readString();
        author = in.readString();
        intro = in.readString();
        source = in.readString();
        image = in.readString();
        status = in.readString();
        category = in.readString();
        update = in.readString();
        last_chapter_id = in.readInt();
        last_chapter_name = in.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        pinned = in.readByte() != 0;
        autoUpdate = in.readByte() != 0;
        updateTime = in.readString();
        lastRead = in.readString();
        // Builds the list with ChapterBean.CREATOR; a list that was null when written comes back
        // as null, not as an empty list.
        chapters = in.createTypedArrayList(ChapterBean.CREATOR);
    }

    public static final Creator<CollBookBean> CREATOR = new Creator<CollBookBean>() {
        @Override
        public CollBookBean createFromParcel(Parcel in) {
            return new CollBookBean(in);
        }

        @Override
        public CollBookBean[] newArray(int size) {
            return new CollBookBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(book);
        dest.writeString(author);
        dest.writeString(intro);
        dest.writeString(source);
        dest.writeString(image);
        dest.writeString(status);
        dest.writeString(category);
        dest.writeString(update);
        dest.writeInt(last_chapter_id);
        dest.writeString(last_chapter_name);
        // Each flag goes as one byte, 1 for true and 0 for false, matching the readByte checks in
        // the constructor.
        dest.writeByte((byte) (pinned ? 1 : 0));
        dest.writeByte((byte) (autoUpdate ? 1 : 0));
        dest.writeString(updateTime);
        dest.writeString(lastRead);
        // Written last so the constructor can read it last.
        dest.writeTypedList(chapters);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public int getLast_chapter_id() {
        return last_chapter_id;
    }

    public void setLast_chapter_id(int last_chapter_id) {
        this.last_chapter_id = last_chapter_id;
    }

    public String getLast_chapter_name() {
        return last_chapter_name;
    }

    public void setLast_chapter_name(String last_chapter_name) {
        this.last_chapter_name = last_chapter_name;
    }

    public boolean getPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean getAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public List<ChapterBean> getChapters() {
        return chapters;
    }

    public void setChapters(List<ChapterBean> chapters) {
        this.chapters = chapters;
    }

    /**
     * Two beans are the same book when their ids are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CollBookBean)) {
            return false;
        }
        CollBookBean other = (CollBookBean) o;
        // Two beans with null ids are equal to each other. Every other field is ignored, so a bean
        // with stale fields still matches its shelf copy in List.contains or indexOf.
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, so beans that equals calls equal always share a hash code, as
        // HashMap and HashSet require.
        return id == null ? 0 : id.hashCode();
    }
}
