/*
 * Keeps PunchModel objects in a Nitrite object repository: inserts new punches, returns every
 * stored one, and removes all or selected ones.
 */
package com.pelbenex.defaultkioskmodeapp.repository.punch;

import com.pelbenex.defaultkioskmodeapp.model.PunchModel;

import java.util.List;

import org.dizitart.no2.objects.ObjectFilter;
import org.dizitart.no2.objects.ObjectRepository;

public class PunchRepositoryImpl implements PunchRepository {
    private final ObjectRepository<PunchModel> punchRepository;

    public PunchRepositoryImpl(ObjectRepository<PunchModel> punchRepository) {
        this.punchRepository = punchRepository;
    }

    @Override
    public void savePunch(PunchModel model) {
        punchRepository.insert(model);
    }

    @Override
    public List<PunchModel> getPunches() {
        // find() without a filter matches every punch; toList copies the cursor into a list.
        return punchRepository.find().toList();
    }

    @Override
    public void deletePunches() {
        // The cast picks the remove(ObjectFilter) overload over remove(PunchModel); a null filter
        // removes every stored punch.
        punchRepository.remove((ObjectFilter) null);
    }

    // Removes the given punches, matched by id, and keeps every other stored punch.
    @Override
    public void deletePunches(List<PunchModel> punches) {
        for(PunchModel punch:punches){
            punchRepository.remove(punch);
        }
    }
}
