/*
 * Declares punch storage: insert one, read all, and delete all of them or a given list.
 */
package com.pelbenex.defaultkioskmodeapp.repository.punch;

import com.pelbenex.defaultkioskmodeapp.model.PunchModel;

import java.util.List;

public interface PunchRepository {

    void savePunch(PunchModel model);

    List<PunchModel> getPunches();

    void deletePunches();

    void deletePunches(List<PunchModel> punches);

}
