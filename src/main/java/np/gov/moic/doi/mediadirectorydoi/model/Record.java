/*
 * Holds one directory entry as public fields with getters and setters, and flattens it to and from
 * a Parcel so it can ride in an Intent. The Parcel constructor must read in exactly the order
 * writeToParcel writes: id first as a long, then the eleven strings from category to active.
 * Adding a field means adding it at the same position in both methods.
 */
package np.gov.moic.doi.mediadirectorydoi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of media_contact_list. It travels between screens as the "record" intent extra.
 */
public class Record implements Parcelable {

    /**
     * Key of the entry. The tests find it equal to the media_directory_id a synced row came from,
     * for example 10 after tapping the row added with id "10".
     */
    public long id;
    /**
     * Every other column, active included, is kept as a String and may be null. Parcel's
     * writeString and readString carry null through unchanged.
     */
    public String category, zone, type, office_name, person_name, address, contact, fax,
            internet, email, active;

    /**
     * Used by code that fills the public fields directly, as the tests do. All strings start null
     * and id starts at 0.
     */
    public Record() {
    }

    /**
     * Any mismatch with writeToParcel's order would shift every later string into the wrong field.
     */
    protected Record(Parcel in) {
        id = in.readLong();
        category = in.readString();
        zone = in.readString();
        type = in.readString();
        office_name = in.readString();
        person_name = in.readString();
        address = in.readString();
        contact = in.readString();
        fax = in.readString();
        internet = in.readString();
        email = in.readString();
        active = in.readString();
    }

    /**
     * Lets Parcel and getParcelableExtra rebuild a Record. The platform finds it by the name
     * CREATOR, so it must stay public static final.
     */
    public static final Creator<Record> CREATOR = new Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel in) {
            return new Record(in);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(category);
        dest.writeString(zone);
        dest.writeString(type);
        dest.writeString(office_name);
        dest.writeString(person_name);
        dest.writeString(address);
        dest.writeString(contact);
        dest.writeString(fax);
        dest.writeString(internet);
        dest.writeString(email);
        dest.writeString(active);
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOffice_name() {
        return office_name;
    }

    public void setOffice_name(String office_name) {
        this.office_name = office_name;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getInternet() {
        return internet;
    }

    public void setInternet(String internet) {
        this.internet = internet;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
