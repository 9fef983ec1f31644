/*
 * Retrofit interface for the timesheet back end: clock and employee initial data, punches,
 * timesheet sign and unsign, employee authentication, syncing and biometric templates. Every call
 * returns Call<ResponseBody>, so callers get the raw body and parse it themselves. @Path values
 * are URL-encoded into the path, @Query values become query parameters, and @Body objects are
 * serialized by the converter configured on the Retrofit instance.
 */
package com.pelbenex.defaultkioskmodeapp.repository;

import com.pelbenex.defaultkioskmodeapp.model.PunchModel;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HourTimesheetRepository {

    @GET("/clocks/{clockAddress}/init")
    Call<ResponseBody> getClockInitialData(@Path("clockAddress") String clockAddress);

    @GET("/clocks/employees/{employeeId}/init")
    Call<ResponseBody> getEmployeeInitialData(@Path("employeeId") String employeeId);

    @POST("/punches")
    Call<ResponseBody> savePunch(@Body PunchModel punchModel);

    /**
     * Signing is a GET keyed only by the timesheet id, so no request body is sent.
     */
    @GET("/timesheet/sign/{timesheetId}")
    Call<ResponseBody> submitTimesheet(@Path("timesheetId") String timesheetId);

    @GET("/timesheet/unsign/{timesheetId}")
    Call<ResponseBody> unSubmitTimesheet(@Path("timesheetId") String timesheetId);

    /**
     * Sends the scanned id and its type as query parameters; the endpoint at 489 takes the same
     * two parameters on a different path.
     */
    @GET("/clocks/authenticate-employee")
    Call<ResponseBody> authenticateEmployee(@Query("authenticationId") String authenticationId, @Query("authenticationType") String authenticationType);

    @GET("/clocks/authentication-types")
    Call<ResponseBody> getAuthenticationTypes();

    /**
     * Uploads the clock's stored punches in one body and addresses the sync by the clock's
     * address.
     */
    @POST("/clocks/{clockAddress}/sync")
    Call<ResponseBody> syncClockData(@Path("clockAddress") String clockAddress,
                                     @Body List<PunchModel> savedPunches);

    @GET("/clocks/{clockAddress}/sync/employees")
    Call<ResponseBody> syncEmployees(@Path("clockAddress") String clockAddress);

    /**
     * Same request shape as syncClockData but posts to the punches-only sync path.
     */
    @POST("/clocks/{clockAddress}/sync/punches")
    Call<ResponseBody> syncPunches(@Path("clockAddress") String clockAddress,
                                     @Body List<PunchModel> savedPunches);

    @GET("/clocks/validate/authentication")
    Call<ResponseBody> authenticateEmployeeWithoutSecurityContext(@Query("authenticationId") String authenticationId,
                                                                  @Query("authenticationType") String authenticationType);

    /**
     * The template list is the JSON request body and the employee id goes in the path.
     */
    @POST("/employees/biometric/{employeeId}")
    Call<ResponseBody> saveEmployeeTemplates(@Body List<String> fingerprintTemplates, @Path("employeeId") String employeeId);
}
