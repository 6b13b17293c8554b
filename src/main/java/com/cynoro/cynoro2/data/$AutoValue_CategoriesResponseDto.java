/*
 * Converts CategoriesResponseDto to and from JSON for Gson through a nested TypeAdapter; the outer
 * class only forwards its constructor to the null-checking parent. write emits all five fields
 * under the keys id, company_id, active, register_approved and categories. read collects those
 * keys in any order and passes them to AutoValue_CategoriesResponseDto. Because the parent
 * constructor rejects null, a JSON object that omits any of the five keys, or sets one to null,
 * makes read throw NullPointerException instead of returning a partial object.
 */
package com.cynoro.cynoro2.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_CategoriesResponseDto extends $$AutoValue_CategoriesResponseDto {
    $AutoValue_CategoriesResponseDto(String id, String companyId, String active, String registerApproved, String categories) {
        super(id, companyId, active, registerApproved, categories);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<CategoriesResponseDto> {
        private final TypeAdapter<String> idAdapter;
        private final TypeAdapter<String> companyIdAdapter;
        private final TypeAdapter<String> activeAdapter;
        private final TypeAdapter<String> registerApprovedAdapter;
        private final TypeAdapter<String> categoriesAdapter;

        /**
         * Fetches one String adapter per field when the adapter is built, so every read and write
         * reuses them. All five come from the same Gson instance, so any custom String adapter
         * registered there applies to every field.
         */
        public GsonTypeAdapter(Gson gson) {
            this.idAdapter = gson.getAdapter(String.class);
            this.companyIdAdapter = gson.getAdapter(String.class);
            this.activeAdapter = gson.getAdapter(String.class);
            this.registerApprovedAdapter = gson.getAdapter(String.class);
            this.categoriesAdapter = gson.getAdapter(String.class);
        }

        /**
         * A null DTO is written as JSON null rather than an empty object. Each key is written just
         * before its value, because JsonWriter requires a name before each member value.
         */
        public void write(JsonWriter jsonWriter, CategoriesResponseDto object) throws IOException {
            if(object == null) {
                jsonWriter.nullValue();
            } else {
                jsonWriter.beginObject();
                jsonWriter.name("id");
                this.idAdapter.write(jsonWriter, object.id());
                jsonWriter.name("company_id");
                this.companyIdAdapter.write(jsonWriter, object.companyId());
                jsonWriter.name("active");
                this.activeAdapter.write(jsonWriter, object.active());
                jsonWriter.name("register_approved");
                this.registerApprovedAdapter.write(jsonWriter, object.registerApproved());
                jsonWriter.name("categories");
                this.categoriesAdapter.write(jsonWriter, object.categories());
                jsonWriter.endObject();
            }
        }

        public CategoriesResponseDto read(JsonReader jsonReader) throws IOException {
            // A JSON null in place of the whole object yields a null result. nextNull consumes
            // that token so the reader stays positioned after it.
            if(jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            } else {
                jsonReader.beginObject();
                String id = null;
                String companyId = null;
                String active = null;
                String registerApproved = null;
                String categories = null;

                // Runs until the object's closing brace. If a key appears twice, the later value
                // overwrites the earlier one.
                while(jsonReader.hasNext()) {
                    String _name = jsonReader.nextName();
                    // A null member is consumed and its local variable stays null, which then
                    // fails the parent's null check when the object is built.
                    if(jsonReader.peek() == JsonToken.NULL) {
                        jsonReader.nextNull();
                    } else {
                        switch(_name) {
                            case "id": {
                                id = this.idAdapter.read(jsonReader);
                                break;
                            }
                            case "company_id": {
                                companyId = this.companyIdAdapter.read(jsonReader);
                                break;
                            }
                            case "active": {
                                active = this.activeAdapter.read(jsonReader);
                                break;
                            }
                            case "register_approved": {
                                registerApproved = this.registerApprovedAdapter.read(jsonReader);
                                break;
                            }
                            case "categories": {
                                categories = this.categoriesAdapter.read(jsonReader);
                                break;
                            }
                            default: {
                                // Skips unknown keys together with their whole value, including
                                // nested objects or arrays, so extra server fields don't break
                                // parsing.
                                jsonReader.skipValue();
                            }
                        }
                    }
                }

                // Closing the object before returning lets an enclosing reader continue after it.
                jsonReader.endObject();
                return new AutoValue_CategoriesResponseDto(id, companyId, active, registerApproved, categories);
            }
        }
    }
}
