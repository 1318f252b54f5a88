/*
 * The map is static, so every fragment subclass shares one instance, separate from BaseActivity's
 * own static map.
 */
package com.selletec.mycar.global;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's androidx fragments (home, car list): the fragment counterpart of BaseActivity,
 * with one shared request map.
 */
public class ApiParamsFragment extends Fragment {

    public static Map<String, String> apiParams = new HashMap<>();
}
