/*
 * Gson model of a reason list: code and message come from BaseConfig, and each "data" item becomes
 * a ReasonEntry.
 */
package network.response;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 原因列表响应
 */
public class ReasonResponse extends BaseConfig {

	@SerializedName("data")
	public ArrayList<ReasonEntry> reasons;

	/**
	 * 原因列表中的每一项
	 */
	public static class ReasonEntry {
		@SerializedName("reasonNo")
		public int reasonNo;

		@SerializedName("reasonTxt")
		public String reasonTxt;

		@SerializedName("needInput")
		public boolean needInput;

		/**
		 * needInput and notNull are read as JSON booleans and stay false when the key is absent.
		 */
		@SerializedName("notNull")
		public boolean notNull;
		/**
		 * 原因提示语
		 */
		@SerializedName("hintLanTxt")
		public String hintLanTxt;

		/**
		 * 仅本地使用的index，不参与序列化
		 */
		@Expose(serialize = false, deserialize = false)
		public transient int localIndex;
	}
}
