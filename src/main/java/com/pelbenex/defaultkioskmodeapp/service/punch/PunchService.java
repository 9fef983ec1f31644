/*
 * Declares how punches are saved, listed and deleted as a batch.
 */
package com.pelbenex.defaultkioskmodeapp.service.punch;

import com.pelbenex.defaultkioskmodeapp.model.PunchModel;

import java.util.List;

public interface PunchService {
    void savePunch(PunchModel p);

    List<PunchModel> getPunches();

    void delete(List<PunchModel> punches);
}
