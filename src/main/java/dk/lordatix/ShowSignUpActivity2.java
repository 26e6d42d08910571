/*
 * Lists the names of the device's accounts of type "com.google". Tapping one stores it in the
 * app's preferences under "accountName" and opens ShowSignUpActivity3, passing on the
 * "changeDetails" flag (false when absent). This screen then finishes, so Back skips it.
 */
package dk.lordatix;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lets the user choose which of the device's Google accounts to sign up with.
 */
public class ShowSignUpActivity2 extends ListActivity {

	/**
	 * Kept so the click handler can map a row position to its account name.
	 */
	String[] names;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup2);

		Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
		names = new String[accounts.length];
		for (int i = 0; i < accounts.length; i++) {
			names[i] = accounts[i].name;
		}
		setListAdapter(new ArrayAdapter<String>(this, R.layout.account, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// commit writes synchronously, so the name is stored before the next screen starts.
		Util.getSharedPreferences(this).edit().putString("accountName", names[position]).commit();

		Intent myIntent = new Intent(this, ShowSignUpActivity3.class);
		myIntent.putExtra("changeDetails", getIntent().getBooleanExtra("changeDetails", false));
		startActivity(myIntent);
		finish();
	}
}
