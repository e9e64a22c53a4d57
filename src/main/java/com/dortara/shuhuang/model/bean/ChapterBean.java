/*
 * Carries one chapter's id, bookId, book, author, source and name between screens as a Parcelable,
 * and is what BookChapterBeanDao fills through the setters when it reads a row. The Parcel
 * constructor reads the six strings in exactly the order writeToParcel writes them.
 */
package com.dortara.shuhuang.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chapter of a book: a row of BookChapterBeanDao. The id is the book id followed by the
 * chapter number.
 */
public class ChapterBean implements Parcelable {
    private String id;
    private String bookId;
    private String book;
    private String author;
    private String source;
    private String name;

    public ChapterBean() {
    }

    /**
     * Reads the strings back in the same order writeToParcel wrote them. Adding or reordering a
     * field means changing both methods together, or every later field is read into the wrong
     * slot.
     */
    protected ChapterBean(Parcel in) {
        id = in.readString();
        bookId = in.readString();
        book = in.readString();
        author = in.readString();
        source = in.readString();
        name = in.readString();
    }

    /**
     * Lets Android rebuild a ChapterBean, or an array of them, from a Parcel. CollBookBean passes
     * it to createTypedArrayList to read its chapter list.
     */
    public static final Creator<ChapterBean> CREATOR = new Creator<ChapterBean>() {
        @Override
        public ChapterBean createFromParcel(Parcel in) {
            return new ChapterBean(in);
        }

        @Override
        public ChapterBean[] newArray(int size) {
            return new ChapterBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings, written in field order; a null string is written and read back as null.
        dest.writeString(id);
        dest.writeString(bookId);
        dest.writeString(book);
        dest.writeString(author);
        dest.writeString(source);
        dest.writeString(name);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
