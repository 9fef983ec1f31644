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
        // Returns every stored punch, or an empty list when none are stored.
        return punchRepository.find().toList();
    }

    @Override
    public void deletePunches() {
        // The cast selects the filter overload. A null filter matches every document, so this
        // empties the repository.
        punchRepository.remove((ObjectFilter) null);
    }

    // Clears all stored punches, then stores the given ones again.
    @Override
    public void deletePunches(List<PunchModel> punches) {
        // Because the store is cleared first, a failure inside the loop leaves only part of the
        // given punches stored.
        punchRepository.remove((ObjectFilter) null);
        for(PunchModel punch:punches){
            punchRepository.update(punch,true);
        }
    }
}
