/*
 * Forwards punch saving, listing and deleting to PunchRepository; only delete makes a choice of
 * its own, based on whether the list it receives is empty.
 */
package com.pelbenex.defaultkioskmodeapp.service.punch;

import com.pelbenex.defaultkioskmodeapp.model.PunchModel;
import com.pelbenex.defaultkioskmodeapp.repository.punch.PunchRepository;

import java.util.List;

import javax.inject.Inject;

public class PunchServiceImpl implements PunchService {

    private final PunchRepository punchRepository;

    @Inject
    public PunchServiceImpl(PunchRepository punchRepository) {
        this.punchRepository = punchRepository;
    }

    @Override
    public void savePunch(PunchModel punch) {
        punchRepository.savePunch(punch);
    }

    @Override
    public List<PunchModel> getPunches() {
        return punchRepository.getPunches();
    }

    @Override
    public void delete(List<PunchModel> punches) {
        // An empty list goes to the no-argument deletePunches instead of the list overload; a null
        // list throws NullPointerException on isEmpty.
        if (punches.isEmpty()) {
            punchRepository.deletePunches();
        } else {
            punchRepository.deletePunches(punches);
        }
    }
}
