/*
 * Shows the home screen: a digital odometer view, the car, command, GPS and location buttons, and
 * a service list below them. refreshScreen is called from onResume, onActivityResult,
 * HomeDismissListener and ServiceRefreshCallback. On its first call it registers callbacks with
 * MC, ServiceListDialog and ServiceListFragment, then rebuilds the button state and swaps in a new
 * ServiceListFragment. onCreateView must bind the views before any refresh, because setupButtons
 * uses them directly.
 */
package com.selletec.mycar.home;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.selletec.mycar.R;
import com.selletec.mycar.analogkm.CustomDigitalKm;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.selletec.mycar.global.ApiParamsFragment;
import com.selletec.mycar.service.ServiceListFragment;
import com.selletec.mycar.service.online_service.ServiceListDialog;

public class HomeFragment extends ApiParamsFragment {
    /**
     * Bound once in onCreateView. These fields are package-level, so ServiceRefreshCallback can
     * reach digitalKm directly.
     */
    CustomDigitalKm digitalKm;
    ImageView commandButton;
    ImageView carButton;
    ImageView gpsButton;
    ImageView locationButton;
    TextView titleView;
	/**
	 * Keeps registerListeners to one call per fragment instance; a newly created HomeFragment
	 * registers its own callbacks again.
	 */
	private boolean initialized = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        this.digitalKm = view.findViewById(R.id.km_customDigitsKm);
        this.commandButton = view.findViewById(R.id.img_command);
        this.carButton = view.findViewById(R.id.img_car);
        this.gpsButton = view.findViewById(R.id.img_gps);
        this.locationButton = view.findViewById(R.id.img_location);
        this.titleView = view.findViewById(R.id.txt_title);
        setupButtons();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time this runs, the buttons are rebuilt and the status fragment is replaced.
        refreshScreen();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
	}

    /**
     * Registers the listeners on the first call only, then resets the buttons and the status list.
     * It calls getActivity, so the fragment must be attached when this runs.
     */
    final void refreshScreen() {
        if (!initialized){
			registerListeners();
			initialized = true;
		}
		setupButtons();
        showStatusFragment();
    }
    
    /**
     * Each setter gets a callback that holds this fragment, so later events from MC, the service
     * dialog and the service list reach this instance.
     */
    private void registerListeners() {
		MC.setListener(new ServiceRefreshCallback(this));
		ServiceListDialog.setDismissListener(new HomeDismissListener(this));
		ServiceListFragment.setListener(new CarButtonIconCallback(this));
    }

    /**
     * Each call installs fresh listener objects and re-reads the GPS provider state, so the icon
     * follows changes made in the system settings by the next refresh.
     */
    final void setupButtons() {
		
        this.digitalKm.refreshDisplay();
        this.digitalKm.setOnClickListener(new InfoClickListener(this));
		
        this.carButton.setOnClickListener(new CarClickListener(this));
		
        this.commandButton.setOnClickListener(new CommandClickListener(this));
        this.locationButton.setOnClickListener(new LocationPermissionClickListener(this));
        // GpsSettingsClickListener reads this stored value when clicked, so it reflects the
        // provider state as of the last setupButtons call.
        G.gpsEnabled = G.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		
        // In mode 0, one of two icons is chosen by GPS state and the click opens location settings
        // or car settings. Any other mode shows a single fixed icon and uses GpsModeClickListener.
        if (G.carUpdateMode == 0) {
            if (G.gpsEnabled) {
                this.gpsButton.setImageResource(2131165371);
            } else {
                this.gpsButton.setImageResource(2131165372);
            }
            this.gpsButton.setOnClickListener(new GpsSettingsClickListener(this));
        } else {
            this.gpsButton.setImageResource(2131165494);
            this.gpsButton.setOnClickListener(new GpsModeClickListener(this));
        }
    }
	
	private void showStatusFragment(){
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		// replace removes the previous list fragment from the container, so repeated refreshes do
		// not stack lists.
		transaction.replace(R.id.status_fragment_container, new ServiceListFragment());
		transaction.commit();
	}
    
    /**
     * Any activity result delivered to this fragment also triggers a full refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshScreen();
    }
}
