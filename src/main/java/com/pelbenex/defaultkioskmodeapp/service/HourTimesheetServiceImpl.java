/*
 * Maps each timesheet operation onto a repository call on a server whose host comes from the
 * stored company domain. The constructor first injects sharedPreferenceService through the app
 * component and then reads the domain from it. The domain is read only once, so a later change
 * needs a new instance. CallBack methods hand their request to ResponseEnqueueUtils, and the clock
 * and sync requests carry the device address from MacAddressUtils.
 */
package com.pelbenex.defaultkioskmodeapp.service;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;
import com.pelbenex.defaultkioskmodeapp.model.PunchModel;
import com.pelbenex.defaultkioskmodeapp.repository.HourTimesheetRepository;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;
import com.pelbenex.defaultkioskmodeapp.utils.MacAddressUtils;
import com.pelbenex.defaultkioskmodeapp.utils.ResponseEnqueueUtils;

import java.text.MessageFormat;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class HourTimesheetServiceImpl implements HourTimesheetService {

    private final HourTimesheetRepository repository;
    /**
     * This field is set by the inject call in the constructor, not by constructor injection, and
     * it is null until that call.
     */
    @Inject
    public SharedPreferenceService sharedPreferenceService;
    private String BASE_URL = "https://{0}.vendor.example";

    public HourTimesheetServiceImpl(RetrofitCreator retrofitCreator) {
        // Must come before the next line, which would otherwise dereference a null
        // sharedPreferenceService.
        MainActivity.appComponent.inject(this);
        String URL = MessageFormat.format(BASE_URL, sharedPreferenceService.getCompanyDomain());
        this.repository = retrofitCreator.createForServer(URL, HourTimesheetRepository.class);
    }

    @Override
    public void savePunch(PunchModel punchDTO, CallBack callBack) {
        ResponseEnqueueUtils.enqueue(repository.savePunch(punchDTO), callBack);
    }

    @Override
    public void getInitialEmployeeData(String employeeId, CallBack callBack) {
        ResponseEnqueueUtils.enqueue(repository.getEmployeeInitialData(employeeId), callBack);
    }

    @Override
    public void getClockInitialData(CallBack callBack) {
        // The device address tells the server which clock is asking.
        ResponseEnqueueUtils.enqueue(repository.getClockInitialData(MacAddressUtils.getAddress()), callBack);
    }

    @Override
    public void submitTimesheet(String entryDate, CallBack callBack) {
        ResponseEnqueueUtils.enqueue(repository.submitTimesheet(entryDate), callBack);
    }

    @Override
    public void unSubmitTimesheet(String entryDate, CallBack callBack) {
        ResponseEnqueueUtils.enqueue(repository.unSubmitTimesheet(entryDate), callBack);
    }

    @Override
    public Call<ResponseBody> syncClockData(List<PunchModel> unSyncedPunches) {
        // Returns an unexecuted Call; a Retrofit Call can run only once, so the caller needs a
        // fresh call for each retry.
        return repository.syncClockData(MacAddressUtils.getAddress(), unSyncedPunches);
    }

    @Override
    public void getAuthenticationTypes(CallBack callBack) {
        ResponseEnqueueUtils.enqueue(repository.getAuthenticationTypes(), callBack);
    }

    @Override
    public void saveEmployeeTemplates(List<String> templateModels, String employeePunchNumber, CallBack callBack) {
        ResponseEnqueueUtils.enqueue(repository.saveEmployeeTemplates(templateModels, employeePunchNumber), callBack);
    }

    @Override
    public Call<ResponseBody> syncPunches(List<PunchModel> unSyncedPunches) {
        // Like syncClockData, this tags the punch list with this device's address and leaves
        // execution to the caller.
        return repository.syncPunches(MacAddressUtils.getAddress(), unSyncedPunches);
    }

    @Override
    public Call<ResponseBody> syncEmployees() {
        // The device address is the only parameter sent, and the returned Call is left for the
        // caller to run.
        return repository.syncEmployees(MacAddressUtils.getAddress());
    }

}
