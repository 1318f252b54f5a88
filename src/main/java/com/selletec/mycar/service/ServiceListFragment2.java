package com.selletec.mycar.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selletec.mycar.R;
import com.selletec.mycar.global.G;
import com.selletec.mycar.service.online_service.ServiceListDialog;

public class ServiceListFragment2 extends Fragment {
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(2131427425, container, false);
        LinearLayout defaultView = v.findViewById(R.id.default_box);
         Context c=G.context;
        LinearLayoutManager layoutManager= new LinearLayoutManager(c);
        layoutManager.j(LinearLayoutManager.VERTICAL);

        defaultView.setOnClickListener(new ServiceLayoutClickListener(this));
         // Fills the list once at creation. The listener below repeats this after the online
         // service list dialog is dismissed, while a ServiceActivity is current.
         refreshList();
        ServiceListDialog.setDismissListener(new ActivityDismissRefreshListener(this));
        return v;
    }



    @SuppressLint("SetTextI18n")
    final void refreshList() {

    }

   }
