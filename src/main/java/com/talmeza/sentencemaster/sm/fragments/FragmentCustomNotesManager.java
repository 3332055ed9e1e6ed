/*
 * Shows every sentence from ContentHelper.sentences in a list where the user can edit and save a
 * short and a long note for each, and moves all notes in and out as plain text. updateList builds
 * the row order and a fresh CustomNotesAdapter, whose save buttons write through DefinitionHelper
 * keyed by tempSentenceIDForUse. Export joins every noted sentence into one string and hands it to
 * GoogleTranslateUtils for sharing. Import parses text pasted into a dialog using the same
 * separators, writes the notes back through DefinitionHelper, then calls updateList so the list
 * shows them.
 */
package com.talmeza.sentencemaster.sm.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.DefinitionHelper;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.GoogleTranslateUtils;
import com.talmeza.sentencemaster.sm.helper.ToastUtil;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener3;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;

public class FragmentCustomNotesManager extends Fragment{
    /**
     * Assigned in onCreateView before the first updateList call; every later updateList call
     * replaces its adapter.
     */
    private RecyclerView recyclerView;

    public static FragmentCustomNotesManager newInstance() {
        return new FragmentCustomNotesManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_custom_notes_manager, container, false);
        recyclerView = layout.findViewById(R.id.recyclerView);

        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Runs once the layout manager is attached; actionAnalyzeImportNotes calls it again after
        // an import to rebuild the list.
        updateList();

        layout.findViewById(R.id.iconImport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionImportNotes();
            }
        });
        layout.findViewById(R.id.iconExport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionExportNotes();
            }
        });

        return layout;
    }

    /**
     * Splits sentences into those with a short or long note and those with neither, then
     * concatenates the two lists, so noted sentences come first and each group keeps ContentHelper
     * order; sentences A, B and C with only C noted display as C, A, B. Each call builds a new
     * adapter instead of notifying the old one of changes.
     */
    private void updateList() {

        ArrayList<Sentence> sentencesWithNotes = new ArrayList<>();
        ArrayList<Sentence> sentencesWithoutNotes = new ArrayList<>();

        for (Sentence sentence : ContentHelper.sentences) {
            if (sentence.checkSentenceHasCustomNoted(getActivity()) || sentence.checkSentenceHasCustomLongNoted(getActivity()))
                sentencesWithNotes.add(sentence);
            else
                sentencesWithoutNotes.add(sentence);
        }

        ArrayList<Sentence> sentences = new ArrayList<>();
        sentences.addAll(sentencesWithNotes);
        sentences.addAll(sentencesWithoutNotes);

        CustomNotesAdapter adapter = new CustomNotesAdapter(getActivity(), sentences);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each noted sentence becomes id, -notes-, short note, ---, long note and a newline, and every
     * record after the first gets a -customnote- prefix; ids 12 and 40 with notes a/b and c/d give
     * "12-notes-a---b\n-customnote-40-notes-c---d\n". result stays null until the first record is
     * added, and that is how the first record is left without the prefix.
     */
    private void actionExportNotes() {
        String result = null;
        for (Sentence sentence : ContentHelper.sentences) {
            if (sentence.checkSentenceHasCustomNoted(getActivity()) || sentence.checkSentenceHasCustomLongNoted(getActivity())) {

                String individualSentenceContent="";
                individualSentenceContent += (result == null ? "" : "-customnote-");
                individualSentenceContent += "" + sentence.tempSentenceIDForUse;
                individualSentenceContent += "-notes-";
                individualSentenceContent += "" + sentence.getCustomNote(getActivity());
                individualSentenceContent += "---";
                individualSentenceContent += "" + sentence.getCustomLongNote(getActivity());
                individualSentenceContent += "\n";

                result = (result == null ? "" : result) + individualSentenceContent;
            }
        }

        // When no sentence has a note, result is still null at this point.
        GoogleTranslateUtils.actionSendTextToOtherApps(getActivity(), result);
    }

    private void actionImportNotes() {
        // The listener receives both the dialog title and its text, and only the text is parsed.
        DialogUtils.showSimpleEditTextDialog(getActivity(), "Copy and paste your notes here", "Copy and paste your notes here", new CustomListener3() {
            @Override
            public void takeAction(String title, String contents) {
                actionAnalyzeImportNotes(contents);
            }
        });
    }

    /**
     * Parsing mirrors actionExportNotes. The whole import is skipped unless "-notes-" appears
     * somewhere; a paste holding a single record has no "-customnote-" and is read as one record.
     * String.split takes a regex, and these separators have no special characters.
     */
    private void actionAnalyzeImportNotes(String copiedNotes) {
        if (copiedNotes.contains("-notes-")) {
            // String.split without a limit drops trailing empty strings, so a separator at the
            // very end adds no extra segment.
            String[] splitIndividualSentenceCustomNotes = copiedNotes.split("-customnote-");
            for (String individualSentenceCustomNotes : splitIndividualSentenceCustomNotes) {
                // Segments without -notes-, such as stray text between records, are skipped one by
                // one rather than aborting the import.
                if (individualSentenceCustomNotes.contains("-notes-")) {
                    String[] splitDetailedCustomNotes = individualSentenceCustomNotes.split("-notes-", -1);
                    // If the text after "-notes-" is empty, the short note is read as empty.
                    // Only the part between the first and second "-notes-" is used.
                    String sentenceID = splitDetailedCustomNotes[0];
                    String customNote = splitDetailedCustomNotes[1];
                    String customLongNote = null;
                    // Without ---, the whole remainder becomes the short note and customLongNote
                    // stays null. With it, the text before the first --- is the short note and the
                    // text between the first and a second --- is the long note.
                    if (customNote.contains("---")) {
                        String shortNote = customNote.split("---", -1)[0];
                        customLongNote = customNote.split("---", -1)[1];
                        customNote = shortNote;
                    }
                    if (customNote!=null) DefinitionHelper.setCreatedDef(getActivity(), ""+ sentenceID, customNote);
                    // The long note is written only for records that contained ---; other records
                    // make no call for the long note.
                    if (customLongNote!=null) DefinitionHelper.setCreatedDefLong(getActivity(), ""+ sentenceID, customLongNote);
                }
            }
        }
        // Runs even when nothing matched, rebuilding the list so sentences with newly imported
        // notes move to the top.
        updateList();
    }

    /**
     * Binds each sentence to a row showing its text, its second-language text, two editable note
     * fields and buttons to translate and save. It keeps the list handed over by updateList and
     * does not modify it.
     */
    private static class CustomNotesAdapter extends RecyclerView.Adapter<CustomViewHolder> implements View.OnClickListener {
        private final ArrayList<Sentence> sentences;
        private Context context;

        @Override
        public void onClick(View view) {
        }

        public CustomNotesAdapter(Context context, ArrayList<Sentence> items) {
            this.context = context;
            sentences = items;
        }

        //Tạo một ViewHolder mới (được gọi bởi Layout Manager)
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // create a new view
            View v = LayoutInflater.from(context).inflate(R.layout.custom_list_item_custom_notes_manager, viewGroup, false);
            return new CustomViewHolder(v);
        }

        //Trả về kích thước của dữ liệu (được gọi bởi Layout Manager)
        @Override
        public int getItemCount() {
            return sentences.size();
        }

        // Thay thế nội dung các view (được gọi bởi Layout Manager)
        @Override
        public void onBindViewHolder(final CustomViewHolder holder, int position) {
            // The listeners set below capture this sentence. Because they are set again on every
            // bind, a recycled row always acts on the sentence it currently shows.
            final Sentence sentence = sentences.get(holder.getAdapterPosition());

            final View view = holder.view;
            ((TextView)view.findViewById(R.id.tv)).setText(sentence.sentenceContent);
            ((TextView)view.findViewById(R.id.tv2)).setText(sentence.getSentenceWhichIsTheSecondLanguage(context));

            // Hides the second-language line when its text is blank after trimming and shows it
            // otherwise, because a recycled row may still be hidden from an earlier bind.
            if (((TextView)view.findViewById(R.id.tv2)).getText().toString().trim().isEmpty()) view.findViewById(R.id.tv2).setVisibility(View.GONE);
            else view.findViewById(R.id.tv2).setVisibility(View.VISIBLE);
            // The fields are cleared when there is no note, because a recycled row would otherwise
            // keep the previous sentence's note.
            if (sentence.checkSentenceHasCustomNoted(context)) ((TextView)view.findViewById(R.id.ed1)).setText(sentence.getCustomNote(context));
            else ((TextView)view.findViewById(R.id.ed1)).setText("");
            if (sentence.checkSentenceHasCustomLongNoted(context)) ((TextView)view.findViewById(R.id.ed2)).setText(sentence.getCustomLongNote(context));
            else ((TextView)view.findViewById(R.id.ed2)).setText("");

            view.findViewById(R.id.iconTranslate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoogleTranslateUtils.actionSendLessonText(context, sentence.sentenceContent);
                }
            });

            view.findViewById(R.id.btnSave1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty field is skipped without a toast, so this button never stores an
                    // empty short note. Non-empty text is saved exactly as typed, without
                    // trimming.
                    if (!(((EditText) holder.view.findViewById(R.id.ed1)).getText().toString().isEmpty())) {
                        DefinitionHelper.setCreatedDef(context, "" + sentence.tempSentenceIDForUse, ((EditText) holder.view.findViewById(R.id.ed1)).getText().toString());
                        ToastUtil.toast("Saved!", false,  context);
                    }

                }
            });
            view.findViewById(R.id.btnSave2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same rule as the short note: an empty field writes nothing and shows no
                    // toast.
                    if (!(((EditText) holder.view.findViewById(R.id.ed2)).getText().toString().isEmpty())) {
                        DefinitionHelper.setCreatedDefLong(context, "" + sentence.tempSentenceIDForUse, ((EditText) holder.view.findViewById(R.id.ed2)).getText().toString());
                        ToastUtil.toast("Saved!", false,  context);
                    }
                }
            });
        }

    }

    /**
     * Keeps the row's root view so onBindViewHolder can find its children again on every bind.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        public CustomViewHolder(View v) {
            super(v);
            view = v;

        }
    }
}
