/*
 * Lets the user pick one phone contact and returns it as a JSON PhoneNumber. Once READ_CONTACTS is
 * granted, loadContacts reads the phone rows on a background thread and posts them into the view
 * model's contactsData. The observer set in initData caches them in contacts and shows them, while
 * a denial finishes the activity. Typing in the search box filters that cache by name or number,
 * and tapping a row runs the number through PhoneE164 before setting the result and finishing.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.config.parse.AppHelper;
import app.support.PermissionHelper;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.PersonInfo;
import com.transsion.belvavan.paysdk.account.bean.PhoneNumber;
import com.transsion.paynicorn.paysdk.account.utils.PhoneE164;
import com.transsion.paynicorn.paysdk.account.viewmodel.MyFriendsViewModel;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SelectContactActivity extends BaseVMActivity {


    /**
     * queryPhoneContacts reads columns by position, so index 0 must stay the display name and
     * index 1 the number.
     */
    public static final String[] PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
	};

	public EditText searchView;
    public SwipeRecyclerView friendList;
    public CommonAdapter<PersonInfo> adapter;
    public MyFriendsViewModel viewModel;
    /**
     * Full, unfiltered list from the last load; null until the first load arrives, which
     * matchContacts treats as nothing to filter yet.
     */
    public ArrayList<PersonInfo> contacts;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_contact;
    }

	@Override
	public String getPageTitle() {
		return getString(R.string.contact_select);
	}

    @Override
    public void initData() {
        // Every load replaces the cache that search reads from and shows the whole new list;
        // adapter must already exist by the time this fires.
        viewModel.contactsData.observe(this, phoneContacts -> {
            contacts = phoneContacts;
            adapter.updateData(contacts, false);
        });

        // Contacts are read only after the permission is granted; any denial, permanent or not,
        // closes the picker without setting a result.
        PermissionHelper.requestPermissions(this,
                new String[]{Manifest.permission.READ_CONTACTS},
                new PermissionHelper.PermissionCallback() {
                    @Override public void onGranted() {
                        loadContacts();
                    }
                    @Override public void onDenied(boolean isAlwaysDenied) {
                        finish();
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        friendList = findViewById(R.id.friend_list);

        // 搜索框逻辑
        searchView = findViewById(R.id.search_view);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String searchText = s.toString();
                    List<PersonInfo> filteredList = matchContacts(searchText);
                    // Null means contacts have not loaded yet, so the shown list is left as it is.
                    if (filteredList == null) {
                        return;
                    }
                    adapter.updateData(filteredList, false);
                }
            }
        });

      // 监听回车事件
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search key is consumed, hiding the keyboard; other actions return false so
            // their default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                return true;
            }
            return false;
        });

        adapter = new CommonAdapter<>(R.layout.item_my_friends,
                (pos, holder, item) -> {
                    // 绑定数据到视图
                    TextView nameView = (TextView) holder.findView(R.id.tv_name);
                    nameView.setText(item.nickName);

                    TextView phoneView = (TextView) holder.findView(R.id.tv_phone);
					phoneView.setText(item.phone);

					// Each bind sets a fresh listener so a recycled row returns the contact it now
					// shows.
					holder.itemView.setOnClickListener((v) -> {
						returnContact(item, v);
					});
                });

		friendList.setAdapter(adapter);
    }

    @Override
    public BaseViewModel getViewModel() {
        viewModel = new MyFriendsViewModel();
        return viewModel;
    }

	private void returnContact(PersonInfo item, View v) {
		Intent data = new Intent();
		PhoneNumber phoneNumber = new PhoneNumber();
		phoneNumber.phone = item.phone;
		phoneNumber.name = item.nickName;

		// If PhoneE164 judges the number valid, areaCode gets its country code with a leading plus
		// and countryCode its region code; otherwise only valid is cleared and both codes keep
		// their defaults.
		PhoneE164 phoneE164 = new PhoneE164(phoneNumber.phone);
		if (phoneE164.mValid) {
			phoneNumber.areaCode = phoneE164.mCountryCodeWithPlus;
			phoneNumber.countryCode = phoneE164.mRegionCode;
			phoneNumber.valid = true;
		} else {
			phoneNumber.valid = false;
		}

		data.putExtra("result", AppHelper.toJson(phoneNumber));
		setResult(Activity.RESULT_OK, data);
		finish();
	}

    @Override
    public void setRefreshing2(boolean isRefreshing) {}

    @Override
    public void setLoadingVisible(boolean isVisible) {
    }

    /**
     * Returns the cached list itself for empty text, otherwise a new list of each contact whose
     * name or number contains the text, ignoring case, added once even if both match. For example,
     * "ann" keeps a contact named "Anna", and "0803" keeps one whose number is "08031234567".
     */
    public final List<PersonInfo> matchContacts(String text) {
        if (contacts == null) {
            return null;
        }
        if (text.isEmpty()) {
            return contacts;
        }

        List<PersonInfo> filteredList = new ArrayList<>();
        for (PersonInfo contact : contacts) {
            if (contact.nickName.toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(contact);
            } else if (contact.phone != null && contact.phone.toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(contact);
            }
        }
        return filteredList;
    }

	/**
	 * Runs on the background thread from loadContacts. The phone table has one row per number, so
	 * a contact with two numbers yields two entries; rows with an empty number are skipped, and a
	 * null cursor gives an empty list.
	 */
	public final ArrayList<PersonInfo> queryPhoneContacts() {
		ArrayList<PersonInfo> contacts = new ArrayList<>();
		Cursor cur = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				PROJECTION, null, null, null);

		if (cur != null) {
			while (cur.moveToNext()) {
				String phoneNo = cur.getString(1);
				if (TextUtils.isEmpty(phoneNo)) {
					continue;
				}

				String name = cur.getString(0);
				PersonInfo personInfo = new PersonInfo();
				personInfo.nickName = name;
				personInfo.phone = phoneNo;
				contacts.add(personInfo);
			}

			cur.close();
		}

		return contacts;
	}

    /**
     * onPostExecute runs on the main thread, which is why setValue can publish the list there.
     */
    public final void loadContacts() {
        // 使用 AsyncTask 加载通讯录
        new AsyncTask<Void, Void, ArrayList<PersonInfo>>() {
            @Override
            public ArrayList<PersonInfo> doInBackground(Void... voids) {
                // 从通讯录中获取联系人数据
                return queryPhoneContacts(); // 自定义方法加载联系人
            }

            @Override
            public void onPostExecute(ArrayList<PersonInfo> phoneContacts) {
                viewModel.contactsData.setValue(phoneContacts);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
