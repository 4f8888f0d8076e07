/*
 * Holds one record of mixed top-up, voucher, account and location data, and carries it between
 * Android components as a Parcelable. The no-argument and short constructors fill only a few
 * fields, and accessors cover a subset of the fields. Serialization is positional: writeToParcel
 * writes every field in a fixed order, and the Parcel constructor reads them back in exactly that
 * order. The static CREATOR lets the framework rebuild instances through that constructor.
 */
package pg.com.telikompng.classes;

import android.os.Parcel;
import android.os.Parcelable;

public class DataParcel implements Parcelable {

	/**
	 * Several of these fields, such as recordType, count, rank, balance and city, have no accessor
	 * here and travel only through the parcel methods.
	 */
	int recordType, count, rank, level;
	float accuracy, speed, distance;
	double latitude, longitude;
	String reference;
	String msisdn, toMsisdn, amount, balance, currency;
	String date, time;
	String status, code, message, provider, plan, type,
		category, region, channel;
	String voucher, serial, pin, operator, label;
	String tag, note;
	String originName, destinationName, vendor, gateway, station;
	String address, city, country, zone;

	/**
	 * All numbers start at zero and all strings at null.
	 */
	public DataParcel() {
	}
	
	public String getMsisdn() {
		return msisdn;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getToMsisdn() {
		return toMsisdn;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setToMsisdn(String toMsisdn) {
		this.toMsisdn = toMsisdn;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	/**
	 * Zero, as no file descriptors are written into the parcel.
	 */
	public int describeContents() {
		return 0;
	}

	public String getVoucher() {
		return voucher;
	}

	public void setVoucher(String voucher) {
		this.voucher = voucher;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public void setOriginName(String value) {
		originName = value;
	}

	public float getSpeed() {
		return speed;
	}

	public void setDestinationName(String value) {
		destinationName = value;
	}

	public String getOriginName() {
		return originName;
	}

	public void setVendor(String value) {
		vendor = value;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setGateway(String value) {
		gateway = value;
	}

	public String getVendor() {
		return vendor;
	}

	public void setStation(String value) {
		station = value;
	}

	public String getGateway() {
		return gateway;
	}

	public void setAddress(String value) {
		address = value;
	}

	public String getStation() {
		return station;
	}

	public void setZone(String value) {
		zone = value;
	}

	public String getAddress() {
		return address;
	}

	public String getZone() {
		return zone;
	}

	public int getLevel() {
		return level;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Within this class distance is assigned only by the Parcel constructor, so otherwise it reads
	 * 0.
	 */
	public float getDistance() {
		return distance;
	}
	
	/**
	 * Sets only the sender number; everything else keeps its default.
	 */
	public DataParcel(String msisdn) {
		this.msisdn = msisdn;
	}
	
	/**
	 * Fills the three fields a transfer needs; the amount is kept as text, not parsed.
	 */
	public DataParcel(String msisdn, String toMsisdn, String amount) {
		this.msisdn = msisdn;
		this.toMsisdn = toMsisdn;
		this.amount = amount;
	}
	
	/**
	 * A Parcel stores no field names, so this must read the same types in the same order that
	 * writeToParcel writes them. Adding, removing or reordering a field in only one method shifts
	 * every later value onto the wrong data.
	 */
	public DataParcel(Parcel in) {
		recordType = in.readInt();
		reference = in.readString();
		msisdn = in.readString();
		toMsisdn = in.readString();
		amount = in.readString();
		balance = in.readString();
		currency = in.readString();
		date = in.readString();
		time = in.readString();
		status = in.readString();
		code = in.readString();
		message = in.readString();
		provider = in.readString();
		plan = in.readString();
		type = in.readString();
		category = in.readString();
		// channel comes before region, the reverse of their declaration order, to match
		// writeToParcel.
		channel = in.readString();
		region = in.readString();
		operator = in.readString();
		label = in.readString();
		serial = in.readString();
		pin = in.readString();
		voucher = in.readString();
		count = in.readInt();
		rank = in.readInt();
		tag = in.readString();
		note = in.readString();
		accuracy = in.readFloat();
		speed = in.readFloat();
		originName = in.readString();
		destinationName = in.readString();
		vendor = in.readString();
		gateway = in.readString();
		station = in.readString();
		latitude = in.readDouble();
		longitude = in.readDouble();
		address = in.readString();
		city = in.readString();
		country = in.readString();
		zone = in.readString();
		level = in.readInt();
		distance = in.readFloat();
	}

	/**
	 * Writes 42 values in the order the Parcel constructor expects; null strings are allowed and
	 * read back as null.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(recordType);
		dest.writeString(reference);
		dest.writeString(msisdn);
		dest.writeString(toMsisdn);
		dest.writeString(amount);
		dest.writeString(balance);
		dest.writeString(currency);
		dest.writeString(date);
		dest.writeString(time);
		dest.writeString(status);
		dest.writeString(code);
		dest.writeString(message);
		dest.writeString(provider);
		dest.writeString(plan);
		dest.writeString(type);
		dest.writeString(category);
		dest.writeString(channel);
		dest.writeString(region);
		dest.writeString(operator);
		dest.writeString(label);
		dest.writeString(serial);
		dest.writeString(pin);
		dest.writeString(voucher);
		dest.writeInt(count);
		dest.writeInt(rank);
		dest.writeString(tag);
		dest.writeString(note);
		dest.writeFloat(accuracy);
		dest.writeFloat(speed);
		dest.writeString(originName);
		dest.writeString(destinationName);
		dest.writeString(vendor);
		dest.writeString(gateway);
		dest.writeString(station);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(address);
		dest.writeString(city);
		dest.writeString(country);
		dest.writeString(zone);
		dest.writeInt(level);
		dest.writeFloat(distance);
	}

	/**
	 * The Parcelable contract needs this public static field; it builds each object through the
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new DataParcelCreator();
}
