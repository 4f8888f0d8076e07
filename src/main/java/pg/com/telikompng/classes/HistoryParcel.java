/*
 * Holds one usage-history record: start, connect and disconnect times as text, numeric product and
 * wallet type codes, the amount charged, the dialed digits and remarks. It carries the record
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * eight fields in one fixed order. The static CREATOR hands rebuilding to HistoryParcelCreator.
 */
package pg.com.telikompng.classes;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryParcel implements Parcelable {
	private String originateTime;
	private int productType;
	private double amountCharged;
	private int walletType;
	private String dialedDigits;
	private String connectTime;
	private String disconnectTime;
	private String remarks;

	/**
	 * Leaves strings null, the type codes 0 and the amount 0.0.
	 */
	public HistoryParcel() {
	}

	public String getOriginateTime() {
		return originateTime;
	}

	public void setAmountCharged(double amountCharged) {
		this.amountCharged = amountCharged;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public void setOriginateTime(String originateTime) {
		this.originateTime = originateTime;
	}

	public int getProductType() {
		return productType;
	}

	public void setWalletType(int walletType) {
		this.walletType = walletType;
	}

	public void setDialedDigits(String dialedDigits) {
		this.dialedDigits = dialedDigits;
	}

	public double getAmountCharged() {
		return amountCharged;
	}

	public void setConnectTime(String connectTime) {
		this.connectTime = connectTime;
	}

	public int getWalletType() {
		return walletType;
	}

	public String getDialedDigits() {
		return dialedDigits;
	}

	public String getConnectTime() {
		return connectTime;
	}

	public String getDisconnectTime() {
		return disconnectTime;
	}

	public void setDisconnectTime(String disconnectTime) {
		this.disconnectTime = disconnectTime;
	}

	/**
	 * Zero, as the parcel holds no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * Lists every field with its value, for logging and debugging.
	 */
	@Override
	public String toString() {
		return "HistoryParcel [OriginateTime=" + originateTime
				+ ", ProductType=" + productType + ", AmountCharged="
				+ amountCharged + ", WalletType=" + walletType
				+ ", DialedDigits=" + dialedDigits + ", ConnectTime="
				+ connectTime + ", DisconnectTime=" + disconnectTime
				+ ", Remarks=" + remarks + "]";
	}

	/**
	 * Reads in the same order and with the same types that writeToParcel writes; a mismatch in
	 * either method shifts all later fields.
	 */
	public HistoryParcel(Parcel in) {
		originateTime = in.readString();
		productType = in.readInt();
		amountCharged = in.readDouble();
		walletType = in.readInt();
		dialedDigits = in.readString();
		connectTime = in.readString();
		disconnectTime = in.readString();
		remarks = in.readString();
	}

	/**
	 * Order is string, int, double, int, then four strings, matching the Parcel constructor.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(originateTime);
		dest.writeInt(productType);
		dest.writeDouble(amountCharged);
		dest.writeInt(walletType);
		dest.writeString(dialedDigits);
		dest.writeString(connectTime);
		dest.writeString(disconnectTime);
		dest.writeString(remarks);
	}

	/**
	 * The Parcelable framework looks up this public static field to rebuild records.
	 */
	public static final Parcelable.Creator CREATOR = new HistoryParcelCreator();
}
