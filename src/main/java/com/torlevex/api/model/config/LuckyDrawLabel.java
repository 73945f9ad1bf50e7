/*
 * Groups four label objects, for name, phone, email and invoice id, each mapped from its own JSON
 * key and each itself Parcelable. The Parcel form nests the four objects one after another, so
 * this class's layout depends on each nested type writing and reading its own fields consistently.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class LuckyDrawLabel implements Parcelable {

    public static final Parcelable.Creator<LuckyDrawLabel> CREATOR = new Parcelable.Creator<LuckyDrawLabel>() {

        public LuckyDrawLabel createFromParcel(Parcel source) {
            return new LuckyDrawLabel(source);
        }

        public LuckyDrawLabel[] newArray(int size) {
            return new LuckyDrawLabel[size];
        }

    };
    @SerializedName("name")
    @Expose
    private Name name;
    @SerializedName("phone")
    @Expose
    private Phone phone;
    @SerializedName("email")
    @Expose
    private Email email;
    /**
     * invoiceId is an InvoiceId holding the Ar and En strings for this label.
     */
    @SerializedName("invoiceId")
    @Expose
    private InvoiceId invoiceId;

    /**
     * Reads name, phone, email and invoiceId, in that order.
     */
    public LuckyDrawLabel(Parcel in) {

        // Each nested read is given its own class's loader, so the Parcel can find that class's
        // CREATOR when rebuilding it.
        this.name = in.readParcelable(Name.class.getClassLoader());
        this.phone = in.readParcelable(Phone.class.getClassLoader());
        this.email = in.readParcelable(Email.class.getClassLoader());
        this.invoiceId = in.readParcelable(InvoiceId.class.getClassLoader());
    }

    public Name getName() {
        return name;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public Phone getPhone() {
        return phone;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    public Email getEmail() {
        return email;
    }

    public void setEmail(Email email) {
        this.email = email;
    }

    public InvoiceId getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(InvoiceId invoiceId) {
        this.invoiceId = invoiceId;
    }

    public int describeContents() {

        return 0;
    }


    /**
     * Must mirror the constructor, writing name, phone, email and then invoiceId. writeParcelable records
     * a null marker for a missing field, and readParcelable turns it back into null.
     */
    public void writeToParcel(Parcel dest, int flags) {


        // flags is passed through unchanged to each nested object's writeToParcel.
        dest.writeParcelable(this.name, flags);
        dest.writeParcelable(this.phone, flags);
        dest.writeParcelable(this.email, flags);
        dest.writeParcelable(this.invoiceId, flags);
    }
}
