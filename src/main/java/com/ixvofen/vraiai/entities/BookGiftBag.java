/*
 * Extends the inherited gift bag data with booking start and end times, a booking count and a
 * state. It also supplies fastjson TypeReference constants, so a BaseResult carrying either one
 * entry or a BookGiftBagList of entries can be parsed with its generic type intact.
 */
package com.ixvofen.vraiai.entities;

import com.alibaba.fastjson.TypeReference;

import java.io.Serializable;
import java.util.ArrayList;

public class BookGiftBag extends GiftBagInfo implements Serializable {
    private long bookingtime;

    public long getBookingtime() {
        return bookingtime;
    }

    public void setBookingtime(long bookingtime) {
        this.bookingtime = bookingtime;
    }

    private long bookingendtime;

    public long getBookingendtime() {
        return bookingendtime;
    }

    public void setBookingendtime(long bookingendtime) {
        this.bookingendtime = bookingendtime;
    }

    private int booking_count;

    public int getBooking_count() {
        return booking_count;
    }

    public void setBooking_count(int booking_count) {
        this.booking_count = booking_count;
    }

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Wrapper for a payload whose entries sit under a bookinglist key; fastjson fills it through
     * setBookinglist.
     */
    public static class BookGiftBagList {
        public static final TypeReference<BaseResult<BookGiftBagList>> REFERENCE = new TypeReference<BaseResult<BookGiftBagList>>() {
        };

        private ArrayList<BookGiftBag> bookinglist;

        public ArrayList<BookGiftBag> getBookinglist() {
            return bookinglist;
        }

        public void setBookinglist(ArrayList<BookGiftBag> bookinglist) {
            this.bookinglist = bookinglist;
        }

    }

    /**
     * Anonymous subclass that keeps BaseResult<BookGiftBag> at runtime, which a plain class
     * literal would erase.
     */
    public static final TypeReference<BaseResult<BookGiftBag>> REFERENCE = new TypeReference<BaseResult<BookGiftBag>>() {
    };
}
