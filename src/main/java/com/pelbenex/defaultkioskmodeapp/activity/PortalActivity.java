/*
 * Shows the employee terminal layout, where the Employee Panel button closes this screen and opens
 * employee authentication.
 */
package com.pelbenex.defaultkioskmodeapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.pelbenex.defaultkioskmodeapp.R;

public class PortalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_terminal);

        Button employeePanelButton = findViewById(R.id.Employee_Panel);
        employeePanelButton.setOnClickListener(v -> {
            // finish is called before startActivity; the new screen still starts, and this one is
            // not kept on the back stack.
            finish();
            startActivity(new Intent(this, EmployeeAuthenticationActivity.class));
        });

    }
}
